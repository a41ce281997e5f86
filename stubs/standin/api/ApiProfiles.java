/* Stand-in for the vendor API server that the app talks to (not rebuilt): what it keeps of the
 * users' profiles besides their accounts: uploaded pictures, feedback and notices. */
package standin.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.mqtt.MqttBroker;

/**
 * Uploaded files (head pictures, feedback pictures) by the path the server serves them under,
 * the feedback users sent, and each user's notices (newest last). Used under {@link ApiStore}'s
 * lock; reached through {@link ApiStore#profiles()}.
 */
public class ApiProfiles {

    public static final String NOTICE_TOPIC = "app/notice/";

    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final Map<String, List<Notice>> notices = new HashMap<>();
    private int nextFile = 1;

    /** One feedback message: its text and the paths of its pictures. */
    public static class Feedback {
        final String uid;
        final String content;
        final List<String> pictures;

        Feedback(String uid, String content, List<String> pictures) {
            this.uid = uid;
            this.content = content;
            this.pictures = pictures;
        }

        public String getUid() {
            return uid;
        }

        public String getContent() {
            return content;
        }

        public List<String> getPictures() {
            return Collections.unmodifiableList(pictures);
        }
    }

    /** One notice as NotifyModel reads it: title, content, time in Unix seconds; read once /app/notice/list has listed it. */
    public static class Notice {
        final String title;
        final String content;
        final String time;
        boolean read;

        Notice(String title, String content, String time) {
            this.title = title;
            this.content = content;
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /** Keeps bytes under a new path "/files/FOLDER/N.EXT" and returns that path. */
    String putFile(String folder, String ext, byte[] bytes) {
        String path = "/files/" + folder + "/" + (nextFile++) + "." + ext;
        files.put(path, bytes);
        return path;
    }

    /** The bytes of an uploaded file by its path, or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    void addFeedback(String uid, String content, List<String> pictures) {
        feedback.add(new Feedback(uid, content, pictures));
    }

    /** All feedback received, oldest first. */
    public List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    /**
     * Adds a notice for a user, stamped now, and publishes it on app/notice/&lt;uid&gt; as
     * mqtt.TenantNotify reads it (gatway.model.MessageBean {title, content}) while the broker runs.
     */
    public void addNotice(String uid, String title, String content) {
        List<Notice> list = notices.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            notices.put(uid, list);
        }
        list.add(new Notice(title, content, String.valueOf(System.currentTimeMillis() / 1000)));
        if (MqttBroker.isRunning()) {
            JsonObject message = new JsonObject();
            message.addProperty("title", title);
            message.addProperty("content", content);
            MqttBroker.publish(NOTICE_TOPIC + uid, message.toString());
        }
    }

    /** Whether the user has a notice that /app/notice/list has not listed yet (the index's isUnread). */
    boolean hasUnread(String uid) {
        for (Notice notice : notices(uid)) {
            if (!notice.read) {
                return true;
            }
        }
        return false;
    }

    /** A user's notices, oldest first. */
    public List<Notice> notices(String uid) {
        List<Notice> list = notices.get(uid);
        return list == null ? new ArrayList<Notice>() : new ArrayList<>(list);
    }

    void clearNotices(String uid) {
        notices.remove(uid);
    }

    /** Forgets a deleted user's notices (their feedback stays with the vendor). */
    void forgetUser(String uid) {
        notices.remove(uid);
    }

    void reset() {
        files.clear();
        feedback.clear();
        notices.clear();
        nextFile = 1;
    }
}
