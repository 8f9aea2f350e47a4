/*
 * Shows the about screen: the about text resource is displayed with a leading "@", and the back
 * button behaves like the system back key.
 */
package com.renvarel.jcinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class About extends BaseActivity
{

	TextView textview;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);

		findViewById(R.id.btn_back_about).setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View v)
					{
						onBackPressed();
					}
				});

		textview = (TextView) findViewById(R.id.textView3);
		
		textview.setText("@" + getResources().getString(R.string.about_jc));
	}

}
