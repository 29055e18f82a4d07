// Stand-in for the DK ad SDK's TxDownCoinActivity (its download-for-coins screen): a plain screen
// that opens and is left with back.
package com.tencent.tmsecure.dksdk.ad;

import android.app.Activity;

public class TxDownCoinActivity extends Activity {
}
