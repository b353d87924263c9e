package com.elrotec.android.service.toon365.util;

import android.view.View;

/**
* Callback interface for custom view's manipulation on a list cell.
*/

public interface LayoutDelegate<T> 
{
	/**
	* Do layout on the cell view from the data passed.
	* @param view The cell view.
	* @param model The data passed.
	*/
	void doLayout(View view, T model);
}
