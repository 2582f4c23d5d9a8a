/*
 * Profile-screen fragment. init sets the title, wires the logout button and five list rows to
 * their screens, and fills the two user lines from the cached meter info. Logout first asks for
 * confirmation in a warning dialog: confirming clears the stored login and opens the login screen,
 * while cancelling only closes the dialog. It relies on super.init having created appData before
 * the cache read at the end of init.
 */
package com.obbevo.gasmeter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.LoginActivity;
import com.obbevo.gasmeter.app.MeterListActivity;
import com.obbevo.gasmeter.app.me.AboutActivity;
import com.obbevo.gasmeter.app.me.HelpActivity;
import com.obbevo.gasmeter.app.me.NoticeActivity;
import com.obbevo.gasmeter.app.me.PasswordActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.IndexMeterInfo;

public class FragmentMy extends BaseFragment {

    @Bind(R.id.item_user_name)
    TextView textViewUsername;
    @Bind(R.id.item_user_address)
    TextView textViewUserAddress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before super.onCreateView, which inflates this layout the first time.
        layout = R.layout.fragment_my;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void init(View rootView) {
        // Must run first, because it creates appData, which is used at the end of this method.
        super.init(rootView);

        title = getString(R.string.my);
        // These views are found by id instead of bound fields, so the layout must hold each id
        // with the type it is cast to.
        BootstrapButton btnPrimary = (BootstrapButton) rootView.findViewById(R.id.btn_primary);
        btnPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示")
                        .setContentText("确定退出登录吗?")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Only the confirm button logs out.
                                logout();
                            }
                        })
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Cancelling just closes the dialog and leaves the login in place.
                                sDialog.cancel();
                            }
                        })
                        .show();
            }
        });


        LinearLayout itemProfile = (LinearLayout) rootView.findViewById(R.id.profile);
        itemProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // KEY_FROM tells MeterListActivity it was opened from this profile row. Unlike the
                // other rows, this call passes true to Utils.startActivity along with the bundle.
                b.putString(Constant.KEY_FROM, "profile");
                Utils.startActivity(getActivity(), MeterListActivity.class, true, b);
            }
        });

        LinearLayout itemNotice = (LinearLayout) rootView.findViewById(R.id.item_notice);
        itemNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.startActivity(getActivity(), NoticeActivity.class, false);
            }
        });

        LinearLayout itemHelp = (LinearLayout) rootView.findViewById(R.id.item_help);
        itemHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.startActivity(getActivity(), HelpActivity.class, false);
            }
        });
        LinearLayout itemPassword = (LinearLayout) rootView.findViewById(R.id.item_password);
        itemPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.startActivity(getActivity(), PasswordActivity.class, false);
            }
        });
        LinearLayout itemAbout = (LinearLayout) rootView.findViewById(R.id.item_about);
        itemAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.startActivity(getActivity(), AboutActivity.class, false);
            }
        });

        // Uses the same cached meter info and the same "name : meterNo" and "address : estate"
        // formats as the home screen.
        IndexMeterInfo meterInfo = appData.getMeterInfoFromCache();
        textViewUsername.setText(String.format("%s : %s", meterInfo.getCustomerName(), meterInfo.getMeterNo()));
        textViewUserAddress.setText(String.format("%s : %s", meterInfo.getAddress(), meterInfo.getEstateName()));

    }

    private void logout() {
        // Clears the saved login through the application context, then opens LoginActivity with
        // the same true flag that the profile row passes.
        Utils.clearLogin(getActivity().getApplicationContext());
        Utils.startActivity(getActivity(), LoginActivity.class, true);
    }

}
