/*
 * Declares the callbacks through which a running task reports its start, progress messages, how it
 * ended, and indeterminate mode.
 */
package com.syrotro.common;

public interface Feedback {
	public void start(CharSequence title);
	public void update(Object message);
	public void success(CharSequence title);
	public void failed(CharSequence title);
	public void cancel(CharSequence title);
	public void setIndeterminate(boolean indeterminate);
	public boolean isAvailable();
}
