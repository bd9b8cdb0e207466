/*
 * An EditText with the three standard view constructors, each passing straight to the base class.
 * Its only change in behaviour is pre-IME key handling, whose return value decides whether the
 * input method still receives the key.
 */
package com.drabetia.dictionary.dutch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class SearchInput extends EditText
{
	public SearchInput(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public SearchInput(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public SearchInput(Context context)
	{
		super(context);
	}
	
	// Hands key events straight to normal dispatch before the IME sees them
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		// A true result from normal dispatch marks the key as handled, so the input method never
		// sees that event.
		return super.dispatchKeyEvent(event);
	}
}
