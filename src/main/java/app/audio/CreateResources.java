/*
 * Holds two equal-length static arrays, five mipmap icon resource ids and five text labels.
 */
package app.audio;

import com.gw2.tws.rzr.R;

public class CreateResources {

    public static int[] createIcons = {
            R.mipmap.icon_create_1,  R.mipmap.icon_create_2,
            R.mipmap.icon_create_3,      R.mipmap.icon_create_4,
            R.mipmap.icon_create_5,
    };

    public static String[] createLabels = {
            "老婆","女儿","老妈","老爸","王老师",
    };

}
