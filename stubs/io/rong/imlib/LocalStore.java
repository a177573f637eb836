package io.rong.imlib;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the RongCloud IMLib stand-in (see {@link RongIMClient}): one user's conversations and
 * messages in SQLite, in the tables and columns the app's com.cyrifen.function.im.RongDbControl
 * reads with its own SQL:
 * <pre>
 * RCT_CONVERSATION (target_id, category_id [ConversationType value], conversation_title,
 *                   draft_message, is_top, last_time, top_time, extra_column5 [portrait url];
 *                   key target_id + category_id)
 * RCT_MESSAGE (id, target_id, category_id, message_direction [0 send, 1 receive],
 *              read_status [ReceivedStatus flag], receive_time, send_time, clazz_name [object name],
 *              content [the body's JSON], send_status [SentStatus value], sender_id,
 *              extra_content, extra_column1, message_uid [the relay's id])
 * </pre>
 * Each call opens and closes the database, as RongDbControl does, so both can use the file.
 */
final class LocalStore {
    private final File file;

    LocalStore(File file) {
        this.file = file;
        file.getParentFile().mkdirs();
        SQLiteDatabase db = open();
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS RCT_CONVERSATION (target_id TEXT NOT NULL, category_id INTEGER NOT NULL,"
                    + " conversation_title TEXT, draft_message TEXT, is_top INTEGER DEFAULT 0, last_time INTEGER,"
                    + " top_time INTEGER, extra_column5 TEXT, PRIMARY KEY (target_id, category_id))");
            db.execSQL("CREATE TABLE IF NOT EXISTS RCT_MESSAGE (id INTEGER PRIMARY KEY AUTOINCREMENT, target_id TEXT NOT NULL,"
                    + " category_id INTEGER NOT NULL, message_direction INTEGER, read_status INTEGER DEFAULT 0,"
                    + " receive_time INTEGER, send_time INTEGER, clazz_name TEXT, content TEXT, send_status INTEGER,"
                    + " sender_id TEXT, extra_content TEXT, extra_column1 TEXT, message_uid TEXT)");
        } finally {
            db.close();
        }
    }

    private SQLiteDatabase open() {
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    /**
     * Stores the message with its body JSON and returns its new id. The conversation row is created
     * when missing and its last_time moved to the message's time.
     */
    synchronized int insertMessage(Message message, String content) {
        SQLiteDatabase db = open();
        try {
            ContentValues values = new ContentValues();
            values.put("target_id", message.getTargetId());
            values.put("category_id", message.getConversationType().getValue());
            values.put("message_direction", message.getMessageDirection() == Message.MessageDirection.RECEIVE ? 1 : 0);
            values.put("read_status", message.getReceivedStatus() == null ? 0 : message.getReceivedStatus().getFlag());
            values.put("receive_time", message.getReceivedTime());
            values.put("send_time", message.getSentTime());
            values.put("clazz_name", message.getObjectName());
            values.put("content", content);
            values.put("send_status", message.getSentStatus() == null ? Message.SentStatus.SENT.getValue() : message.getSentStatus().getValue());
            values.put("sender_id", message.getSenderUserId());
            int id = (int) db.insert("RCT_MESSAGE", null, values);

            ContentValues conversation = new ContentValues();
            conversation.put("target_id", message.getTargetId());
            conversation.put("category_id", message.getConversationType().getValue());
            conversation.put("last_time", Math.max(message.getSentTime(), message.getReceivedTime()));
            if (db.update("RCT_CONVERSATION", conversation, "target_id=? AND category_id=?",
                    new String[]{message.getTargetId(), String.valueOf(message.getConversationType().getValue())}) == 0) {
                db.insert("RCT_CONVERSATION", null, conversation);
            }
            return id;
        } finally {
            db.close();
        }
    }

    synchronized void updateContent(int messageId, String content) {
        update("UPDATE RCT_MESSAGE SET content=? WHERE id=?", content, messageId);
    }

    /** Records the relay's acceptance: status SENT, the relay's time and id. */
    synchronized void markSent(int messageId, long sentTime, String messageUId) {
        update("UPDATE RCT_MESSAGE SET send_status=?, send_time=?, message_uid=? WHERE id=?",
                Message.SentStatus.SENT.getValue(), sentTime, messageUId, messageId);
    }

    synchronized boolean setSentStatus(int messageId, Message.SentStatus status) {
        return update("UPDATE RCT_MESSAGE SET send_status=? WHERE id=?", status.getValue(), messageId) > 0;
    }

    synchronized boolean setReceivedStatus(int messageId, Message.ReceivedStatus status) {
        return update("UPDATE RCT_MESSAGE SET read_status=? WHERE id=?", status.getFlag(), messageId) > 0;
    }

    synchronized boolean updateConversationInfo(Conversation.ConversationType type, String targetId, String title, String portrait) {
        return update("UPDATE RCT_CONVERSATION SET conversation_title=?, extra_column5=? WHERE target_id=? AND category_id=?",
                title, portrait, targetId, type.getValue()) > 0;
    }

    synchronized void removeConversation(Conversation.ConversationType type, String targetId) {
        update("DELETE FROM RCT_CONVERSATION WHERE target_id=? AND category_id=?", targetId, type.getValue());
    }

    synchronized void deleteMessages(Conversation.ConversationType type, String targetId) {
        update("DELETE FROM RCT_MESSAGE WHERE target_id=? AND category_id=?", targetId, type.getValue());
    }

    synchronized void deleteMessages(int[] messageIds) {
        for (int messageId : messageIds) {
            update("DELETE FROM RCT_MESSAGE WHERE id=?", messageId);
        }
    }

    /**
     * The conversation with its latest message and count of unread received messages, or null
     * when there is no such row.
     */
    synchronized Conversation conversation(Conversation.ConversationType type, String targetId) {
        List<Conversation> list = conversations(" WHERE c.target_id=? AND c.category_id=?",
                new String[]{targetId, String.valueOf(type.getValue())});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The conversations of the given types, pinned ones first, then the latest activity first.
     */
    synchronized List<Conversation> conversations(Conversation.ConversationType... types) {
        StringBuilder in = new StringBuilder();
        String[] args = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(types[i].getValue());
        }
        return conversations(" WHERE c.category_id IN (" + in + ")", args);
    }

    private List<Conversation> conversations(String where, String[] args) {
        List<Conversation> list = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery("SELECT c.target_id, c.category_id, c.conversation_title, c.draft_message, c.is_top,"
                + " c.extra_column5, m.id, m.read_status, m.receive_time, m.send_time, m.clazz_name, m.content,"
                + " m.send_status, m.sender_id,"
                + " (SELECT count(*) FROM RCT_MESSAGE u WHERE u.target_id=c.target_id AND u.category_id=c.category_id"
                + " AND u.message_direction=1 AND (u.read_status & 1)=0)"
                + " FROM RCT_CONVERSATION c LEFT JOIN RCT_MESSAGE m ON m.id=(SELECT max(id) FROM RCT_MESSAGE"
                + " WHERE target_id=c.target_id AND category_id=c.category_id)"
                + where + " ORDER BY c.is_top DESC, c.last_time DESC", args);
        try {
            while (cursor.moveToNext()) {
                Conversation conversation = new Conversation();
                conversation.setTargetId(cursor.getString(0));
                conversation.setConversationType(Conversation.ConversationType.setValue(cursor.getInt(1)));
                conversation.setConversationTitle(cursor.getString(2));
                conversation.setDraft(cursor.getString(3));
                conversation.setTop(cursor.getInt(4) != 0);
                conversation.setPortraitUrl(cursor.getString(5));
                if (!cursor.isNull(6)) {
                    conversation.setLatestMessageId(cursor.getInt(6));
                    conversation.setReceivedStatus(new Message.ReceivedStatus(cursor.getInt(7)));
                    conversation.setReceivedTime(cursor.getLong(8));
                    conversation.setSentTime(cursor.getLong(9));
                    String content = cursor.getString(11);
                    conversation.setLatestMessage(content == null ? null : RongIMClient.decode(cursor.getString(10), content));
                    conversation.setSentStatus(Message.SentStatus.setValue(cursor.getInt(12)));
                    conversation.setSenderUserId(cursor.getString(13));
                }
                conversation.setUnreadMessageCount(cursor.getInt(14));
                list.add(conversation);
            }
        } finally {
            cursor.close();
            db.close();
        }
        return list;
    }

    /** Runs one INSERT/UPDATE/DELETE and returns how many rows it changed. */
    private int update(String sql, Object... args) {
        SQLiteDatabase db = open();
        try {
            SQLiteStatement statement = db.compileStatement(sql);
            try {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] == null) {
                        statement.bindNull(i + 1);
                    } else if (args[i] instanceof Number) {
                        statement.bindLong(i + 1, ((Number) args[i]).longValue());
                    } else {
                        statement.bindString(i + 1, args[i].toString());
                    }
                }
                return statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        } finally {
            db.close();
        }
    }
}
