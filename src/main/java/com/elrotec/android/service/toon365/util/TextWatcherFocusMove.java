/*
 * Text watcher that moves focus to a target EditText once the watched text reaches exactly n
 * characters. With no Handler the move happens at once; with one, it happens 100 ms later on that
 * handler.
 */
package com.elrotec.android.service.toon365.util;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextWatcherFocusMove implements TextWatcher 
{
	public EditText etTarget;
	private Handler handler;
	private int n;

	public TextWatcherFocusMove(int n, EditText etTarget) 
	{
		this.etTarget = etTarget;
		this.n = n;
	}
	
	public TextWatcherFocusMove(int n, EditText etTarget, Handler handler) 
	{
		this.etTarget = etTarget;
		this.n = n;
		this.handler = handler;
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// Only equality triggers: with n = 4, typing the fourth character moves focus, but a paste
		// that jumps from 3 to 6 characters does not.
		if (s.length() == n) 
		{
			// Without a handler focus moves at once; the two-argument constructor leaves it null. With
			// a handler, focus moves 100 ms after the change.
			if (handler == null) 
			{
				etTargetAction();
			}
			else
			{
				handler.postDelayed( new Runnable()
					{
						@Override
						public void run() 
						{
								etTargetAction();
						}
					}
					, 100);				
			}
		}
	}
	
	public void afterTextChanged(Editable s) { }
	
	public void etTargetAction() 
	{
		etTarget.requestFocus();
	}
}
