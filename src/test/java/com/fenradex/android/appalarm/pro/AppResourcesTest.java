/*
 * Robolectric tests check the app's generated resources against the running application. They
 * cover the manifest label and icon, and that each constant in every nested R class resolves back
 * to its own name, with strings non-empty and drawables loadable. They also check that every view
 * id is found in some inflated layout as the widget kind its name implies. All tests share one
 * application context and its Resources.
 */
package com.fenradex.android.appalarm.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    /**
     * Keys are the second underscore-separated token of an id name; for example, an id named
     * a_chk_b yields chk and is expected to be a CheckBox.
     */
    private static final Map<String, Class<?>> KINDS = Map.of("ll", LinearLayout.class, "chk", CheckBox.class,
            "tv", TextView.class, "iv", ImageView.class, "sv", ScrollView.class, "btn", Button.class,
            "et", EditText.class, "lv", ListView.class, "sb", SeekBar.class);

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void hostLoadsTheAppFromItsManifest() {
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals(context.getString(R.string.app_name), info.loadLabel(context.getPackageManager()).toString());
        assertEquals(R.drawable.icon, info.icon);
        assertNotNull(info.loadIcon(context.getPackageManager()));
    }

    @Test
    public void everyConstantNamesItsOwnResource() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "/" + field.getName();
                // getResourceName returns package:type/entry, so this ties each constant's value
                // back to its own class and field name.
                assertEquals(context.getPackageName() + ":" + name, res.getResourceName(id));
                if (type == R.string.class) assertFalse(name, res.getString(id).isEmpty());
                if (type == R.drawable.class) assertNotNull(name, context.getDrawable(id));
            }
        }
    }

    @Test
    public void layoutsInflateWithEveryIdAsViewOfItsKind() throws Exception {
        List<View> roots = new ArrayList<>();
        for (Field layout : R.layout.class.getFields()) {
            // Inflating with a null parent builds each layout on its own; the roots are kept so
            // every id can be searched across all layouts.
            roots.add(LayoutInflater.from(context).inflate(layout.getInt(null), null));
        }
        for (Field field : R.id.class.getFields()) {
            String name = field.getName();
            // A name with no underscore throws here, and a token absent from KINDS leaves kind
            // null, failing at the isInstance call.
            Class<?> kind = name.toLowerCase().contains("layout") ? LinearLayout.class : KINDS.get(name.split("_")[1]);
            View view = null;
            for (View root : roots) {
                // Only the first match, in layout field order, is kept.
                if (view == null) view = root.findViewById(field.getInt(null));
            }
            assertNotNull(name, view);
            assertTrue(name + " is a " + view.getClass(), kind.isInstance(view));
        }
    }
}
