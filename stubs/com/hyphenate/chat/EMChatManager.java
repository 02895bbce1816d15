/*
 * Stand-in for Hyphenate's EMChatManager: each user's conversations, kept in memory as the names of the peers
 * that user has opened a chat with (in the order first opened). No messages are sent.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, LinkedHashSet<String>> conversations = new HashMap<String, LinkedHashSet<String>>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Nothing to load: conversations live in memory. */
    public void loadAllConversations() {
    }

    /** Records a conversation of the logged-in user with peer (the stand-in ChatActivity calls it). */
    public synchronized void addConversation(String peer) {
        String owner = client.getCurrentUser();
        LinkedHashSet<String> peers = conversations.get(owner);
        if (peers == null) {
            peers = new LinkedHashSet<String>();
            conversations.put(owner, peers);
        }
        peers.add(peer);
    }

    /** The peers of the logged-in user's conversations. */
    public synchronized List<String> getConversationPeers() {
        LinkedHashSet<String> peers = conversations.get(client.getCurrentUser());
        return peers == null ? new ArrayList<String>() : new ArrayList<String>(peers);
    }
}
