package cn.tornevia.hairdresser.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

public class ResUtil {

    public static Uri getHairUri(Context context, Resources res, String drawableName) {
        int resouceId = getResourceIntByName(context, res, drawableName);
        Uri uri = Uri.parse("android.resource://" +
                res.getResourcePackageName(resouceId) + "/" +
                res.getResourceTypeName(resouceId) + "/" +
                res.getResourceEntryName(resouceId));
        return uri;
    }

    public static int getResourceIntByName(Context context, Resources res, String imageName) {
        // Returns 0 when no drawable has that name, and getHairUri then throws
        // Resources.NotFoundException from its name lookups.
        return res.getIdentifier(imageName, "drawable", context.getPackageName());
    }
}
