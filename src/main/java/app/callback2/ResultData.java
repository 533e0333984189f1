package app.callback2;

import java.util.HashMap;

public class ResultData {
    public int getCount()
    {
        throw null;
    }
    public String getLabel()
    {
        throw null;
    }
    public void setExtras(HashMap<String, String> extra)
    {
        throw null;
    }
}
