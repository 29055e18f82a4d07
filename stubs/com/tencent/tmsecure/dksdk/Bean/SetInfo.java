// Stand-in for the DK ad SDK's SetInfo: the close-prompt settings TxRewardVideoActivity may be given
// as its "setInfo" extra.
package com.tencent.tmsecure.dksdk.Bean;

import java.io.Serializable;

public class SetInfo implements Serializable {

    private int show_transfer_dialog;
    private String alertTxtOne;
    private String alertTxtSecond;

    public int getShow_transfer_dialog() {
        return show_transfer_dialog;
    }

    public String getAlertTxtOne() {
        return alertTxtOne;
    }

    public String getAlertTxtSecond() {
        return alertTxtSecond;
    }
}
