/*
 * One shared, stateless dialog click listener that hands each click, with the pressed button's
 * which value, to Util.dismissDialog.
 */
package com.bm.util;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener
{
    /**
     * Created once, eagerly; with no fields, the one instance can serve every dialog.
     */
    private static final DialogClickListener INSTANCE = new DialogClickListener();

    private DialogClickListener()
    {
    }

    public static DialogInterface.OnClickListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Util.dismissDialog(dialog, which);
    }


}
