package app.sync.task;

public class TaskEvent {
    public long id;
    public String message;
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
