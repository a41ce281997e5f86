/* Stand-in for Android's app-widget service, the launcher's side of a home-screen widget (not
 * rebuilt; Robolectric's AppWidgetManager drops an update addressed to a provider): an update
 * for a provider goes to each of that provider's widgets on the home screen, as the service
 * does. */
package com.dornelio.tool.dolphin;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class WidgetHostShadow extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
