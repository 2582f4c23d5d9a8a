/*
 * Groups two enums that name the fragment and dialog variants used elsewhere.
 */
package com.syrotro.common;

public class TypeDef {
	public enum FragmentType {
		Normal,
		Tuanqi,
		Circle,
		TuanqiCircle,
	}
	
	public enum DialogType {
		OK,
		Error,
		Info,
		Question,
		}
}
