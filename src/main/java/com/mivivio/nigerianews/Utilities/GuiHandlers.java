/*
 * A Runnable that shows a short toast reading the ErrorOccured string, then " : ", then the
 * message given to its constructor.
 */
package com.mivivio.nigerianews.Utilities;

import android.content.Context;
import android.widget.Toast;

import com.mivivio.nigerianews.R;

public class GuiHandlers implements Runnable {

	private String _msg;
	private Context _con;
	
	public GuiHandlers(Context con, String msg)
	{
		_con = con;
		_msg = msg;
	}
	
	
	public void run() {
	     Toast.makeText(_con, _con.getString(R.string.ErrorOccured) + " : " +_msg, Toast.LENGTH_SHORT).show();
		
	}

}
