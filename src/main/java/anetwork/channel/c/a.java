/*
 * Builds id strings from an optional prefix and unit id, appending a counter that all calls share,
 * so repeated calls with the same inputs differ.
 */
package anetwork.channel.c;

import java.util.concurrent.atomic.AtomicInteger;

public class a {

    private static AtomicInteger a = new AtomicInteger(0);

    public static String a(String prefix, String unitId){

        StringBuilder sb = new StringBuilder(16);

        if(prefix != null){
            sb.append(prefix);
            sb.append('.');
        }

        if(unitId != null){
            sb.append(unitId);
            // The mask keeps the number non-negative after the counter wraps; the first call with
            // ("p", "u") returns "p.u1", and a null unit id adds no number.
            sb.append(a.incrementAndGet() & 0x7fffffff);
        }

        return sb.toString();
    }

}
