/*
 * Shows live title search results. Each edit of the keyword field runs a new query through Tools
 * and swaps that cursor into the one adapter. Tapping a row opens the detail screen with that
 * row's rowid. The adapter starts with no cursor and is set back to none on destroy, so no query
 * result outlives the screen.
 */
package com.gallevia.zuowen;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the compositions whose title holds the typed keyword; an empty keyword lists nothing.
 */
public class SearchActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher {
    private ItemCursorAdapter mItemCursorAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        findViewById(R.id.btn_return_writer).setOnClickListener(this);
        ((EditText) findViewById(R.id.search_keyword)).addTextChangedListener(this);
        // With a null cursor the list stays empty until the first keystroke.
        mItemCursorAdapter = new ItemCursorAdapter(this, null);
        ListView listView = findViewById(R.id.list_words);
        listView.setAdapter(mItemCursorAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable keyword) {
        // changeCursor closes the previous result.
        mItemCursorAdapter.changeCursor(keyword.length() == 0 ? null : Tools.searchCursorByTitle(this, keyword.toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the cursor to null here closes the last search result, which the adapter would
        // otherwise keep open.
        mItemCursorAdapter.changeCursor(null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Cursor cursor = mItemCursorAdapter.getCursor();
        // The list position equals the cursor row, because the adapter shows the cursor in query
        // order. A click can only arrive while a non-empty cursor is set.
        cursor.moveToPosition(position);
        Intent intent = new Intent(this, WriteViewActivity.class);
        // The query must return a column named rowid. The detail screen receives it as the int
        // extra writer.
        intent.putExtra("writer", cursor.getInt(cursor.getColumnIndex("rowid")));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The return button only closes this screen, going back to the one that started it.
        finish();
    }
}
