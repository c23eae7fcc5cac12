/*
 * Fills list rows from a cursor and decides per row whether the title appears as stored or
 * converted with JChineseConvertor's s2t. The choice follows the "defaultlanguage" value in the
 * "datas" preferences, which the settings screen writes. newView inflates the row and bindView
 * fills it. The setting is read on every bind, so rebound rows follow a changed choice.
 */
package com.gallevia.zuowen;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.io.IOException;

import taobe.tec.jcc.JChineseConvertor;

/**
 * The cursor adapter for list view: binds each cursor row to item_write, showing its "title" and
 * its 1-based position.
 */
public class ItemCursorAdapter extends CursorAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private DataUtils mDataUtils;
	
	public ItemCursorAdapter(Context context, Cursor c) {
		super(context, c);

		mContext = context;
		mInflater=LayoutInflater.from(context);
		mDataUtils = new DataUtils(mContext, "datas");
	}

	@Override
	public void bindView(View convertView, Context context, Cursor cursor) {
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.item_write, null);
		}
		TextView txt_title = convertView.findViewById(R.id.title);
		TextView txt_type = convertView.findViewById(R.id.type);
		TextView txt_id = convertView.findViewById(R.id.id);
		
		String title = cursor.getString(cursor.getColumnIndex("title"));
		txt_title.setText(title);
		// getPosition is zero-based, so the cursor's third row shows "3".
		txt_id.setText((cursor.getPosition() + 1)+"");
		// If the convertor cannot be obtained, the IOException is only printed and the unconverted
		// title set above stays.
		try {
			JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
			
			if(mDataUtils.getInt("defaultlanguage", 0) == 1) {
				txt_title.setText(jChineseConvertor.s2t(title));
			} else {
				txt_title.setText(title);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}


	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false so the list adds the row itself, while parent still supplies the
		// layout parameters.
		return mInflater.inflate(R.layout.item_write, parent, false);
	}
}
