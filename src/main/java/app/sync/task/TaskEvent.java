/*
 * Carries one event about a task, identified by the long id that TaskManager assigns, and
 * TaskManager gets these from the default EventBus on the main thread and hands each to the
 * listener registered for that id.
 */
package app.sync.task;

public class TaskEvent {
    /** Kinds TaskWorker posts: progress (count = percent), done (message = file path), failed (message = reason). */
    public static final int PROGRESS = 1;
    public static final int DONE = 2;
    public static final int FAILED = 3;
    /**
     * Key into TaskManager.listeners; it equals the value enqueue returned, so it always fits in
     * int range.
     */
    public long id;
    public String message;
    /**
     * One of PROGRESS, DONE or FAILED, which tells a listener whether to read count or message.
     */
    public int kind;
    public int count;
   public TaskEvent(long id, int kind, int count, String message) {
        this.id = id;
        this.kind = kind;
    }
    public TaskEvent(long id, int kind, int count, long status) {
        this.id = id;
        this.kind = kind;
        this.count = count;
    }

    public TaskEvent(long id, int kind, String message) {
        this.id = id;
        this.kind = kind;
        this.message = message;
    }
    public TaskEvent(long id, int kind, int count, int tag) {
        this.id = id;
        this.kind = kind;
        this.count = count;
    }
    public long getId() {
        return id;
    }


    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }

    public int getKind() {
        return kind;
    }
}
