/*
 * Queries the whole quote table in id order, steps the cursor to the requested row and shows its
 * text. It then closes the cursor and afterwards the helper, all within onCreate.
 */
package com.garrenex.makarsankranti.qoute;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.garrenex.makarsankranti.DataBaseHelper;
import com.garrenex.makarsankranti.R;

/**
 * Shows the quote at the "position" extra, an index into the quote table in the list's order.
 */
public class ViewQuotesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_quotes);
        TextView txtQuote = findViewById(R.id.txt_quote);
        DataBaseHelper databasehelper = new DataBaseHelper(this);
        Cursor cursor = databasehelper.getCategoryData(DataBaseHelper.QOUTE_TABLE);
        // With no extra, the first row is shown. A position past the end, such as 6 with six rows,
        // makes moveToPosition return false, and the text stays as laid out.
        if (cursor.moveToPosition(getIntent().getIntExtra("position", 0))) {
            txtQuote.setText(cursor.getString(cursor.getColumnIndex(DataBaseHelper.QOUTE)));
        }
        cursor.close();
        databasehelper.close();
    }
}
