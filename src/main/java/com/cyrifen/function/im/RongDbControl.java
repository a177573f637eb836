package com.cyrifen.function.im;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.cyrifen.function.im.message.BirthdayReminderMessage;
import com.cyrifen.function.im.message.BlackListMessage;
import com.cyrifen.function.im.message.BurnImageMessage;
import com.cyrifen.function.im.message.EmojiMessage;
import com.cyrifen.blublu.im.message.GroupInviteMessage;
import com.cyrifen.function.im.message.InviteMessage;
import com.cyrifen.function.im.message.RichMessage;
import com.cyrifen.function.im.message.ScreenShootMessage;
import com.cyrifen.function.im.message.SpeechMessage;
import com.cyrifen.function.im.message.VCardMessage;
import com.cyrifen.blublu.im.message.VideoMessage;
import com.cyrifen.function.im.session.SessionInfo;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the Rong IM local message database directly.
 */
public class RongDbControl {

    private String logTag = "RongDBControl";
    private File dbFile;
    public void setDbFile (String targetPath){
        this.dbFile = new File(targetPath);
    }

    /**
     * Counts received messages of one conversation whose read status is 0 or 4.
     */
    public int countUnreadByTarget(Conversation.ConversationType conversationType, String targetId) {
        int unreadCount = 0;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor = db.rawQuery(
                "select * from RCT_MESSAGE t where target_id=? and category_id=? and message_direction=1 and (read_status=? or read_status=?)" + " order by id",
                new String[] {targetId, conversationType.getValue() + "", "0", "4"});
        while (cursor.moveToNext()) {
            unreadCount++;
        }
        cursor.close();
        db.close();
        return unreadCount;
    }

    /**
     * Counts received messages of all conversations of a type whose read status is 0 or 4.
     */
    public synchronized int countUnreadByType(Conversation.ConversationType conversationType) {
        int unreadCount = 0;
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
                    SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            Cursor cursor = db.rawQuery(
                    "select * from RCT_MESSAGE t where category_id=? and message_direction=1 and (read_status=? or read_status=?)" + " order by id",
                    new String[] {conversationType.getValue() + "", "0", "4"});
            while (cursor.moveToNext()) {
                unreadCount++;
            }
            cursor.close();
            db.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return unreadCount;
    }

    public Message getMessageById(int id) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        Cursor cursor = db.rawQuery(
                "select * from RCT_MESSAGE where id=? ", new String[]{String.valueOf(id)});
        Message message = null;
        while (cursor.moveToNext()) {
            int msgId = cursor.getInt(cursor.getColumnIndex("id"));
            String targetId = cursor.getString(cursor.getColumnIndex("target_id"));
            int categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
            int directionId = cursor.getInt(cursor.getColumnIndex("message_direction"));
            int readStatus = cursor.getInt(cursor.getColumnIndex("read_status"));
            long receiveTime = cursor.getLong(cursor.getColumnIndex("receive_time"));
            long sendTime = cursor.getLong(cursor.getColumnIndex("send_time"));
            String clazzName = cursor.getString(cursor.getColumnIndex("clazz_name"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            int sendStatus = cursor.getInt(cursor.getColumnIndex("send_status"));
            String senderId = cursor.getString(cursor.getColumnIndex("sender_id"));
            message = new Message();
            message.setMessageId(msgId);
            message.setTargetId(targetId);
            message.setConversationType(categoryId == 1 ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP);
            message.setMessageDirection(directionId == 1 ? Message.MessageDirection.RECEIVE : Message.MessageDirection.SEND);
            message.setReceivedStatus(new Message.ReceivedStatus(readStatus));
            message.setReceivedTime(receiveTime);
            message.setSentTime(sendTime);
            message.setObjectName(clazzName);
            MessageContent content1 = decodeContent(clazzName, content );
            message.setContent(content1);
            message.setSentStatus(toSentStatus(sendStatus));
            message.setSenderUserId(senderId);
        }
        cursor.close();
        db.close();
        return message;
    }

    /**
     * Returns the unread received private messages of a target starting at the given message id.
     */
    public List<Message> getMessagesSince(String targetId, int msgId) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        List<Message> messages = new ArrayList<>();
        Cursor cursor = db.rawQuery(
              "select * from RCT_MESSAGE t where target_id=? and category_id=? and message_direction=1 and (read_status=? or read_status=?)" +
                  " and id>=? order by id",
                new String[]{targetId, "1", "0", "4", String.valueOf(msgId)});
        while (cursor.moveToNext()) {
            int messageId = cursor.getInt(cursor.getColumnIndex("id"));
            String targetId1 = cursor.getString(cursor.getColumnIndex("target_id"));
            int categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
            int directionId = cursor.getInt(cursor.getColumnIndex("message_direction"));
            int readStatus = cursor.getInt(cursor.getColumnIndex("read_status"));
            long receiveTime = cursor.getLong(cursor.getColumnIndex("receive_time"));
            long sendTime = cursor.getLong(cursor.getColumnIndex("send_time"));
            String clazzName = cursor.getString(cursor.getColumnIndex("clazz_name"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            int sendStatus = cursor.getInt(cursor.getColumnIndex("send_status"));
            String senderId = cursor.getString(cursor.getColumnIndex("sender_id"));
            Message message = new Message();
            message.setMessageId(messageId);
            message.setTargetId(targetId1);
            message.setConversationType(categoryId == 1 ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP);
            message.setMessageDirection(directionId == 1 ? Message.MessageDirection.RECEIVE : Message.MessageDirection.SEND);
            message.setReceivedStatus(new Message.ReceivedStatus(readStatus));
            message.setReceivedTime(receiveTime);
            message.setSentTime(sendTime);
            message.setObjectName(clazzName);
            MessageContent content1 = decodeContent(clazzName, content );
            message.setContent(content1);
            message.setSentStatus(toSentStatus(sendStatus));
            message.setSenderUserId(senderId);
            messages.add(message);
        }
        cursor.close();
        db.close();
        return messages;
    }

    public List<Message> getMessagesByIds(String targetId, String[] ids) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        List<Message> messages = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        List<String> args = new ArrayList<>();
        args.add(targetId);
        args.add("1");
        for (String id:ids){
            builder.append("?").append(",");
            args.add(id);
        }
        Cursor cursor = db.rawQuery(
                "select * from RCT_MESSAGE t where target_id=? and category_id=? and id in("
                        + builder.subSequence(0,builder.length()-1).toString()+")" + " order by id",
                args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            int messageId = cursor.getInt(cursor.getColumnIndex("id"));
            String targetId1 = cursor.getString(cursor.getColumnIndex("target_id"));
            int categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
            int directionId = cursor.getInt(cursor.getColumnIndex("message_direction"));
            int readStatus = cursor.getInt(cursor.getColumnIndex("read_status"));
            long receiveTime = cursor.getLong(cursor.getColumnIndex("receive_time"));
            long sendTime = cursor.getLong(cursor.getColumnIndex("send_time"));
            String clazzName = cursor.getString(cursor.getColumnIndex("clazz_name"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            int sendStatus = cursor.getInt(cursor.getColumnIndex("send_status"));
            String senderId = cursor.getString(cursor.getColumnIndex("sender_id"));
            Message message = new Message();
            message.setMessageId(messageId);
            message.setTargetId(targetId1);
            message.setConversationType(categoryId == 1 ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP);
            message.setMessageDirection(directionId == 1 ? Message.MessageDirection.RECEIVE : Message.MessageDirection.SEND);
            message.setReceivedStatus(new Message.ReceivedStatus(readStatus));
            message.setReceivedTime(receiveTime);
            message.setSentTime(sendTime);
            message.setObjectName(clazzName);
            MessageContent content1 = decodeContent(clazzName, content );
            message.setContent(content1);
            message.setSentStatus(toSentStatus(sendStatus));
            message.setSenderUserId(senderId);
            messages.add(message);
        }
        cursor.close();
        db.close();
        return messages;
    }

    /**
     * Lists private conversations with their latest message, unread count and unread screenshot count.
     */
    public List<SessionInfo> getConversations(){
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        List<SessionInfo> sessions = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT \trct.*, rct1.shootcount as shootcount, \trrrr.unreadcount as unreadcount FROM \t( \t\tSELECT \t\t\trc.*, rcm.id AS msg_id, \t\t\trcm.message_direction AS msg_message_direction, \t\t\trcm.read_status AS msg_read_status, \t\t\trcm.receive_time AS msg_receive_time, \t\t\trcm.send_time AS msg_send_time, \t\t\trcm.clazz_name AS msg_clazz_name, \t\t\trcm.content AS msg_content, \t\t\trcm.send_status AS msg_send_status, \t\t\trcm.sender_id AS msg_sender_id, \t\t\trcm.extra_content AS msg_extra_content, \t\t\trcm.extra_column1 AS msg_extra_column1, \t\t\trcm.extra_column1 AS msg_extra_column2, \t\t\trcm.extra_column1 AS msg_extra_column3, \t\t\trcm.extra_column1 AS msg_extra_column4, \t\t\trcm.extra_column1 AS msg_extra_column5, \t\t\trcm.extra_column1 AS msg_extra_column6 \t\tFROM \t\t\trct_conversation AS rc, \t\t\t( \t\t\t\tSELECT \t\t\t\t\t* \t\t\t\tFROM \t\t\t\t\trct_message \t\t\t\tWHERE \t\t\t\t\tid IN ( \t\t\t\t\t\tSELECT \t\t\t\t\t\t\tmax(id) AS newid \t\t\t\t\t\tFROM \t\t\t\t\t\t\trct_message rm \t\t\t\t\t\tGROUP BY \t\t\t\t\t\t\ttarget_id \t\t\t\t\t) \t\t\t) AS rcm \t\tWHERE \t\t\trc.target_id = rcm.target_id \t) AS rct LEFT JOIN ( \tSELECT \t\tt.target_id AS target_id4, \t\ty.shootcount \tFROM \t\tRCT_CONVERSATION t \tLEFT JOIN ( \t\tSELECT \t\t\tb.target_id, \t\t\tcount(b.target_id) AS shootcount \t\tFROM \t\t\tRCT_MESSAGE b \t\tWHERE \t\t\tb.read_status = 0 \t\tAND b.message_direction = 1 \t\tAND b.category_id = 1 \t\tAND b.clazz_name = 'app:screenshoot' \t\tGROUP BY \t\t\tb.target_id \t) y ON t.target_id = y.target_id ) AS rct1 ON rct.target_id = rct1.target_id4 LEFT JOIN ( \tSELECT \t\ttt.target_id AS target_id6, \t\tyy.unreadcount \tFROM \t\tRCT_CONVERSATION tt \tLEFT JOIN ( \t\tSELECT \t\t\tb.target_id, \t\t\tcount(b.target_id) AS unreadcount \t\tFROM \t\t\tRCT_MESSAGE b \t\tWHERE \t\t\tcategory_id = 1 \t\tAND message_direction = 1 \t\tAND ( \t\t\tread_status = 0 \t\t\tOR read_status = 4 \t\t) \t\tAND b.clazz_name <> 'app:screenshoot' \t\tAND b.clazz_name <> 'app:rejected_by_backlist' \t\tAND b.clazz_name <> 'app:receiptMedia' \t\tGROUP BY \t\t\tb.target_id \t) yy ON tt.target_id = yy.target_id ) AS rrrr ON rct.target_id = rrrr.target_id6 WHERE \trct.category_id = 1 GROUP BY \trct.target_id, \trct.category_id ORDER BY \trct.is_top, \trct.last_time DESC; ", null);
        System.out.println("!!! getconversation size======"+cursor.getCount());
        while (cursor.moveToNext()) {
            String targetId = cursor.getString(cursor.getColumnIndex("target_id"));
            int categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
            String title = cursor.getString(cursor.getColumnIndex("conversation_title"));
            String draft = cursor.getString(cursor.getColumnIndex("draft_message"));
            int isTop = cursor.getInt(cursor.getColumnIndex("is_top"));
            long lastTime = cursor.getLong(cursor.getColumnIndex("last_time"));
            cursor.getLong(cursor.getColumnIndex("top_time"));
            String extra5 = cursor.getString(cursor.getColumnIndex("extra_column5"));

            int msgId = cursor.getInt(cursor.getColumnIndex("msg_id"));
            cursor.getInt(cursor.getColumnIndex("msg_message_direction"));
            int msgReadStatus = cursor.getInt(cursor.getColumnIndex("msg_read_status"));
            long receiveTime = cursor.getLong(cursor.getColumnIndex("msg_receive_time"));
            long sendTime = cursor.getLong(cursor.getColumnIndex("msg_send_time"));
            String clazzName = cursor.getString(cursor.getColumnIndex("msg_clazz_name"));
            String content = cursor.getString(cursor.getColumnIndex("msg_content"));
            int sendStatus = cursor.getInt(cursor.getColumnIndex("msg_send_status"));
            String senderId = cursor.getString(cursor.getColumnIndex("msg_sender_id"));
            int unreadCount = cursor.getInt(cursor.getColumnIndex("unreadcount"));
            int shootCount = cursor.getInt(cursor.getColumnIndex("shootcount"));
            System.out.println("!!! check rongdbcontrol targetId="+targetId+", title="+title+", istop="+isTop+", lasttime="+lastTime);
            SessionInfo session = new SessionInfo();
            Conversation conversation = new Conversation();
            conversation.setTargetId(targetId);
            conversation.setConversationTitle(title);
            conversation.setConversationType(categoryId == 1 ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP);
            conversation.setDraft(draft);

            conversation.setLatestMessage(decodeContent(clazzName,content));

            conversation.setLatestMessageId(msgId);
            conversation.setPortraitUrl(extra5);
            conversation.setReceivedStatus(new Message.ReceivedStatus(msgReadStatus));
            conversation.setReceivedTime(receiveTime);
            conversation.setSenderUserId(senderId);
            conversation.setSentStatus(toSentStatus(sendStatus));
            conversation.setSentTime(sendTime);
            conversation.setTop(isTop != 0);
            conversation.setUnreadMessageCount(unreadCount);
            session.setConversation(conversation);
            session.setUnreadCount(shootCount);
            sessions.add(session);
        }
        cursor.close();
        db.close();
        return sessions;
    }

    public List<SessionInfo> getConversationsByTarget(String targetId){
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        List<SessionInfo> sessions = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT \trct.*, rct1.shootcount as shootcount, \trrrr.unreadcount as unreadcount FROM \t( \t\tSELECT \t\t\trc.*, rcm.id AS msg_id, \t\t\trcm.message_direction AS msg_message_direction, \t\t\trcm.read_status AS msg_read_status, \t\t\trcm.receive_time AS msg_receive_time, \t\t\trcm.send_time AS msg_send_time, \t\t\trcm.clazz_name AS msg_clazz_name, \t\t\trcm.content AS msg_content, \t\t\trcm.send_status AS msg_send_status, \t\t\trcm.sender_id AS msg_sender_id, \t\t\trcm.extra_content AS msg_extra_content, \t\t\trcm.extra_column1 AS msg_extra_column1, \t\t\trcm.extra_column1 AS msg_extra_column2, \t\t\trcm.extra_column1 AS msg_extra_column3, \t\t\trcm.extra_column1 AS msg_extra_column4, \t\t\trcm.extra_column1 AS msg_extra_column5, \t\t\trcm.extra_column1 AS msg_extra_column6 \t\tFROM \t\t\trct_conversation AS rc, \t\t\t( \t\t\t\tSELECT \t\t\t\t\t* \t\t\t\tFROM \t\t\t\t\trct_message \t\t\t\tWHERE \t\t\t\t\tid IN ( \t\t\t\t\t\tSELECT \t\t\t\t\t\t\tmax(id) AS newid \t\t\t\t\t\tFROM \t\t\t\t\t\t\trct_message rm \t\t\t\t\t\tGROUP BY \t\t\t\t\t\t\ttarget_id \t\t\t\t\t) \t\t\t) AS rcm \t\tWHERE \t\t\trc.target_id = rcm.target_id \t) AS rct LEFT JOIN ( \tSELECT \t\tt.target_id AS target_id4, \t\ty.shootcount \tFROM \t\tRCT_CONVERSATION t \tLEFT JOIN ( \t\tSELECT \t\t\tb.target_id, \t\t\tcount(b.target_id) AS shootcount \t\tFROM \t\t\tRCT_MESSAGE b \t\tWHERE \t\t\tb.read_status = 0 \t\tAND b.message_direction = 1 \t\tAND b.category_id = 1 \t\tAND b.clazz_name = 'app:screenshoot' \t\tGROUP BY \t\t\tb.target_id \t) y ON t.target_id = y.target_id ) AS rct1 ON rct.target_id = rct1.target_id4 LEFT JOIN ( \tSELECT \t\ttt.target_id AS target_id6, \t\tyy.unreadcount \tFROM \t\tRCT_CONVERSATION tt \tLEFT JOIN ( \t\tSELECT \t\t\tb.target_id, \t\t\tcount(b.target_id) AS unreadcount \t\tFROM \t\t\tRCT_MESSAGE b \t\tWHERE \t\t\tcategory_id = 1 \t\tAND message_direction = 1 \t\tAND ( \t\t\tread_status = 0 \t\t\tOR read_status = 4 \t\t) \t\tAND b.clazz_name <> 'app:screenshoot' \t\tAND b.clazz_name <> 'app:rejected_by_backlist' \t\tAND b.clazz_name <> 'app:receiptMedia' \t\tGROUP BY \t\t\tb.target_id \t) yy ON tt.target_id = yy.target_id ) AS rrrr ON rct.target_id = rrrr.target_id6 WHERE \trct.category_id = 1 and \trct.target_id = ? GROUP BY \trct.target_id, \trct.category_id ORDER BY \trct.is_top, \trct.last_time DESC; ",
                new String[]{targetId});
        System.out.println("!!! getconversation size======"+cursor.getCount());
        while (cursor.moveToNext()) {
            String targetId1 = cursor.getString(cursor.getColumnIndex("target_id"));
            int categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
            String title = cursor.getString(cursor.getColumnIndex("conversation_title"));
            String draft = cursor.getString(cursor.getColumnIndex("draft_message"));
            int isTop = cursor.getInt(cursor.getColumnIndex("is_top"));
            cursor.getLong(cursor.getColumnIndex("last_time"));
            cursor.getLong(cursor.getColumnIndex("top_time"));
            String extra5 = cursor.getString(cursor.getColumnIndex("extra_column5"));

            int msgId = cursor.getInt(cursor.getColumnIndex("msg_id"));
            cursor.getInt(cursor.getColumnIndex("msg_message_direction"));
            int msgReadStatus = cursor.getInt(cursor.getColumnIndex("msg_read_status"));
            long receiveTime = cursor.getLong(cursor.getColumnIndex("msg_receive_time"));
            long sendTime = cursor.getLong(cursor.getColumnIndex("msg_send_time"));
            String clazzName = cursor.getString(cursor.getColumnIndex("msg_clazz_name"));
            String content = cursor.getString(cursor.getColumnIndex("msg_content"));
            int sendStatus = cursor.getInt(cursor.getColumnIndex("msg_send_status"));
            String senderId = cursor.getString(cursor.getColumnIndex("msg_sender_id"));
            int unreadCount = cursor.getInt(cursor.getColumnIndex("unreadcount"));
            int shootCount = cursor.getInt(cursor.getColumnIndex("shootcount"));

            SessionInfo session = new SessionInfo();
            Conversation conversation = new Conversation();
            conversation.setTargetId(targetId1);
            conversation.setConversationTitle(title);
            conversation.setConversationType(categoryId == 1 ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP);
            conversation.setDraft(draft);

            conversation.setLatestMessage(decodeContent(clazzName,content));

            conversation.setLatestMessageId(msgId);
            conversation.setPortraitUrl(extra5);
            conversation.setReceivedStatus(new Message.ReceivedStatus(msgReadStatus));
            conversation.setReceivedTime(receiveTime);
            conversation.setSenderUserId(senderId);
            conversation.setSentStatus(toSentStatus(sendStatus));
            conversation.setSentTime(sendTime);
            conversation.setTop(isTop != 0);
            conversation.setUnreadMessageCount(unreadCount);
            session.setConversation(conversation);
            session.setUnreadCount(shootCount);
            sessions.add(session);
        }
        cursor.close();
        db.close();
        return sessions;
    }

    public void insertConversation(String targetId, String title) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        try {
            String sql = "insert into RCT_CONVERSATION('target_id', 'category_id', 'conversation_title', 'is_top', 'last_time')" +
                    " values(?, '"+1+"', ?, '"+0+"', ?)";

            db.execSQL(sql, new Object[]{targetId, title, String.valueOf(System.currentTimeMillis())});
            Log.e(logTag, "sql=" + sql);
        }catch (Exception e) {
            Log.e(logTag, "重复插入会抛异常,这里捕获掉");
            e.printStackTrace();
        }finally {
            db.close();
        }
    }

    public int insertVideoMessage(String targetId, MessageContent videoMessage){
        Gson gson = new Gson();
        String message = gson.toJson(videoMessage);
        int newId = getNextMessageId();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        try{
        db.execSQL("insert into RCT_MESSAGE('id', 'target_id', 'category_id', 'message_direction', 'read_status', 'receive_time', 'send_time', 'clazz_name', 'content', 'send_status', 'sender_id')" +
                " values(?, ?, '"+1+"', '"+1+"', '"+0+"', ?, ?, 'app:"+"video"+"', ?, '"+30+"', ?)",
                new Object[]{String.valueOf(newId), targetId, String.valueOf(System.currentTimeMillis()),
                        String.valueOf(System.currentTimeMillis()), message, targetId});
        }catch (Exception e) {
            Log.e(logTag, "重复插入会抛异常,这里捕获掉");
            e.printStackTrace();
        }finally {
            db.close();
        }
        return newId;
    }

    public int insertInviteMessage(String targetId, MessageContent inviteMessage){
        Gson gson = new Gson();
        String message = gson.toJson(inviteMessage);
        int newId = getNextMessageId();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        try{
            db.execSQL("insert into RCT_MESSAGE('id', 'target_id', 'category_id', 'message_direction', 'read_status', 'receive_time', 'send_time', 'clazz_name', 'content', 'send_status', 'sender_id')" +
                    " values(?, ?, '"+1+"', '"+1+"', '"+4+"', ?, ?, 'app:"+"invite"+"', ?, '"+30+"', ?)",
                    new Object[]{String.valueOf(newId), targetId, String.valueOf(System.currentTimeMillis()),
                            String.valueOf(System.currentTimeMillis()), message, targetId});
        }catch (Exception e) {
            Log.e(logTag, "重复插入会抛异常,这里捕获掉");
            e.printStackTrace();
        }finally {
            db.close();
        }
        return newId;
    }

    // Next free message id: current maximum id plus one, or 1 for an empty table.
    private int getNextMessageId (){
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        int newId = 1;
        Cursor cursor = db.rawQuery("select MAX(id) AS id from rct_message", new String[]{});
        while (cursor.moveToNext()) {
            newId = cursor.getInt(cursor.getColumnIndex("id"))+1;
        }
        cursor.close();
        db.close();
        return newId;
    }

    public void updateReadStatus(int messageId, int status){
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        try{
            db.execSQL("update RCT_MESSAGE set read_status="+status+" where id="+messageId+";");
        }catch (Exception e) {
            Log.e(logTag, "重复插入会抛异常,这里捕获掉");
            e.printStackTrace();
        }finally {
            db.close();
        }
    }

    // Maps the stored object name to its message class and parses the JSON content.
    private MessageContent decodeContent(String clazzName, String content) {
        try {
            switch (clazzName) {
                case "RC:TxtMsg":
                    return new Gson().fromJson(content, TextMessage.class);
                case "app:emoji" :
                    return new Gson().fromJson(content, EmojiMessage.class);
                case "app:speech":
                    return new Gson().fromJson(content, SpeechMessage.class);
                case "app:image":
                    return new Gson().fromJson(content, BurnImageMessage.class);
                case "app:video":
                    return new Gson().fromJson(content, VideoMessage.class);
                case "app:rejected_by_backlist":
                    return BlackListMessage.obtain(0);
                case "app:groupinvite":
                    return new Gson().fromJson(content, GroupInviteMessage.class);
                case "app:invite":
                    return new Gson().fromJson(content, InviteMessage.class);
                case "app:vcard":
                    return new Gson().fromJson(content, VCardMessage.class);
                case "am:birthdayReminderNtf":
                    return new Gson().fromJson(content, BirthdayReminderMessage.class);
                case "app:screenshoot":
                    return new Gson().fromJson(content, ScreenShootMessage.class);
                case "app:rich":
                    return new Gson().fromJson(content, RichMessage.class);
                default:
                    return null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Maps the stored send_status code to a SentStatus; unknown codes count as FAILED.
    private Message.SentStatus toSentStatus(int sendStatus) {
        Message.SentStatus sentStatus = Message.SentStatus.FAILED;
        if (sendStatus == 10) {
            sentStatus = Message.SentStatus.SENDING;
        }else if (sendStatus == 20) {
            sentStatus = Message.SentStatus.FAILED;
        }else if (sendStatus == 30) {
            sentStatus = Message.SentStatus.SENT;
        }else if (sendStatus == 40) {
            sentStatus = Message.SentStatus.RECEIVED;
        }else if (sendStatus == 50) {
            sentStatus = Message.SentStatus.READ;
        }else if (sendStatus == 60) {
            sentStatus = Message.SentStatus.DESTROYED;
        }
        return sentStatus;
    }

    public void deleteMessagesByIds (List<String> ids){
        if (ids != null && ids.size() != 0) {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
                  SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            try {
                StringBuilder placeholders = new StringBuilder();
                for (int i = 0; i < ids.size(); i++) {
                    placeholders.append(i == 0 ? "?" : ",?");
                }
                String sql = "DELETE FROM RCT_MESSAGE WHERE id in (" + placeholders + ")";
                db.execSQL(sql, ids.toArray());
                Log.e(logTag, "deleteMessageByIds sql=" + sql);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    public static String joinIds(List ids){
        StringBuilder sb = new StringBuilder ();
        if (ids != null && ids.size() > 0) {
            for(int i=0; i<ids.size();i++) {
                if (i < ids.size()-1) {
                    sb.append(ids.get(i)+",");
                }else {
                    sb.append(ids.get(i));
                }
            }
        }

        return sb.toString();
    }
}
