/*
 * Takes the typed message when the send button is tapped and, unless it is empty, wraps it in a
 * plain-text send intent shown through the system chooser, so the user picks the app that sends
 * it.
 */
package com.dorvivio.android.font.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.androidannotations.annotations.EActivity;

/**
 * Makes a message and hands it to whichever app the user picks to send it.
 */
@EActivity
public class MessageMakerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_maker);

        // Final so the click listener can read the field's current text at tap time.
        final EditText message = (EditText) findViewById(R.id.message);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = message.getText().toString();
                // Only the empty string is refused; a message of spaces is still sent.
                if (text.isEmpty()) {
                    Toast.makeText(MessageMakerActivity.this, R.string.maker_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                // The chooser always appears, even when only one app could take the send.
                startActivity(Intent.createChooser(intent, null));
            }
        });
    }
}
