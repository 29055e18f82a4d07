// Stand-in for the network channel library's unified base class: it keeps the context it is given.
package anetwork.channel.unified;

import android.content.Context;

public class a {

    protected final Context context;

    public a(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
