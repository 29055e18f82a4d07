/*
 * Adds nothing to its superclass; the constructor only forwards the Context.
 */
package anetwork.channel.b;

import android.content.Context;

public class a extends anetwork.channel.unified.a {

    public a(Context context){
        super(context);
    }


}
