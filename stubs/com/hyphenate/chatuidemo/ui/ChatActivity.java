/*
 * Stand-in for the Hyphenate demo's ChatActivity: a plain screen naming the peer (intent extra "userId"); opening
 * it records a conversation of the logged-in user with that peer. No messages are sent.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String peer = getIntent().getStringExtra("userId");
        EMClient.getInstance().chatManager().addConversation(peer);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView peerText = new TextView(this);
        peerText.setText(peer);
        peerText.setTextSize(18);
        root.addView(peerText);
        setContentView(root);
    }
}
