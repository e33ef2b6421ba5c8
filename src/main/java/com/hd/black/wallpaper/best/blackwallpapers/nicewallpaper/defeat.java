/*
 * Shows a black-background list of eight entries whose titles, subtitles and link targets all come
 * from the "witnessillusion" preferences, and opens a store listing when an entry image is tapped.
 * onCreate loads four link settings into fields, fills the text views and attaches one listener
 * per image. Each listener reads its own package key at tap time and passes it to openStorePage,
 * which relies on those fields and so works only after onCreate has run. Both onCreate and
 * onDestroy store the "prasiddhi" value under "deepit", the key ramesh.onResume checks when this
 * screen hands control back.
 */
package com.hd.black.wallpaper.best.blackwallpapers.nicewallpaper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class defeat extends AppCompatActivity {

    /**
     * This empty default is used by every getString here, so a missing key gives an empty label,
     * an empty link prefix or an empty package name.
     */
    String whisky = "";
    SharedPreferences embryonic;
    String urlPrefix;
    String bead;
    String adsl;
    String nickelback;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Joins urlPrefix and the package name into one URI, for example prefix "p:" and package "a.b"
     * give "p:a.b". It then looks for an activity from the package named in adsl that can handle
     * that URI. If none matches, including when adsl is empty or nothing can handle the URI, it
     * falls back to the nickelback prefix.
     */
    public void openStorePage(Context context, String appPackageName) {
  String param = this.urlPrefix + appPackageName;

  Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(param));
  PackageManager packageManager = context.getPackageManager();

  boolean flag = false;
  // Only the first handler whose package equals adsl is used; the loop breaks right after starting
  // it.
  for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
   if (!resolveInfo.activityInfo.applicationInfo.packageName.equals(this.adsl)) {
    continue;
   }
   ActivityInfo activityInfo = resolveInfo.activityInfo;
   ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);

   // These flags and the explicit component are set only on this targeted intent. The fallback
   // below builds a new intent without them, so the system chooses its handler.
   intent.addFlags(268435456);
   intent.addFlags(2097152);
   intent.addFlags(67108864);
   intent.setComponent(componentName);
   // This start is outside any try block, unlike the fallback start.
   context.startActivity(intent);
   flag = true;
   break;
  }

  if (!flag) {
   intent = new Intent("android.intent.action.VIEW", Uri.parse(this.nickelback + appPackageName));

   // With no app for the link, the message shows and the screen stays.
   try {
    context.startActivity(intent);
   } catch (ActivityNotFoundException e) {
    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
   }
  }

    }
    /**
     * Takes a View so it matches the signature Android requires for a handler bound through a
     * layout onClick attribute.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.johann);

        // Despite the variable name, this button only closes the screen.
        Button rate_app = (Button) this.findViewById(R.id.fractions);
        rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Mode 0 is Context.MODE_PRIVATE. The four link settings are read only once here, so
        // openStorePage does not see changes made while this screen is open.
        embryonic =  getSharedPreferences("witnessillusion", 0);
        urlPrefix  = embryonic.getString("embassy", whisky);
        bead = embryonic.getString("prasiddhi", whisky);
        adsl = embryonic.getString("benz", whisky);
        nickelback = embryonic.getString("bicycle", whisky);

    // ramesh finishes on return when "deepit" equals its own copy of "prasiddhi". Writing that
    // value here, before any tap, means that going back from this screen also closes ramesh. If
    // "prasiddhi" is missing, both sides read "", so the values still match.
    embryonic.edit().putString("deepit", bead).apply();

        TextView freshman = (TextView) this.findViewById(R.id.freshman);
        freshman.setText(embryonic.getString("monies", whisky));

        TextView shimano = (TextView) this.findViewById(R.id.shimano);
        shimano.setText(embryonic.getString("kirsten", whisky));

        // The "siena" text is reused as the second line under each of the eight entries. The first
        // entry also has a third label, filled from "kirsten".
        TextView nrip = (TextView) this.findViewById(R.id.nrip);
        nrip.setText(embryonic.getString("siena", whisky));

        ImageView stolen = (ImageView) this.findViewById(R.id.stolen);

        // Each image reads its package key from preferences on every tap, so a changed key takes
        // effect on the next tap. The link prefixes are different: they were cached above.
        stolen.setOnClickListener(new View.OnClickListener() {
            @Override
    public void onClick(View view) {
     String apk_url = embryonic.getString("avenues", whisky);
     openStorePage(defeat.this, apk_url);
          }
        });

        TextView proactive = (TextView) this.findViewById(R.id.proactive);
        proactive.setText(embryonic.getString("spammers", whisky));

        TextView andy = (TextView) this.findViewById(R.id.andy);
        andy.setText(embryonic.getString("siena", whisky));

        ImageView header = (ImageView) this.findViewById(R.id.header);

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String apk_url = embryonic.getString("volt", whisky);
                openStorePage(defeat.this, apk_url);
            }
        });

        TextView overseas = (TextView) this.findViewById(R.id.overseas);
        overseas.setText(embryonic.getString("riddhiman", whisky));

        TextView dublin = (TextView) this.findViewById(R.id.dublin);
        dublin.setText(embryonic.getString("siena", whisky));

        ImageView oppilmani = (ImageView) this.findViewById(R.id.oppilmani);

        oppilmani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String apk_url = embryonic.getString("magan", whisky);
                openStorePage(defeat.this, apk_url);
            }
        });

        TextView samurai = (TextView) this.findViewById(R.id.samurai);
        samurai.setText(embryonic.getString("summers", whisky));

        TextView raghupati = (TextView) this.findViewById(R.id.raghupati);
        raghupati.setText(embryonic.getString("siena", whisky));

        ImageView chili = (ImageView) this.findViewById(R.id.chili);

        chili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String apk_url = embryonic.getString("premium", whisky);
                openStorePage(defeat.this, apk_url);
            }
        });

        TextView weblogs = (TextView) this.findViewById(R.id.weblogs);
        weblogs.setText(embryonic.getString("school", whisky));

        TextView pouring = (TextView) this.findViewById(R.id.pouring);
        pouring.setText(embryonic.getString("siena", whisky));

        ImageView ramnath = (ImageView) this.findViewById(R.id.ramnath);

        ramnath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String apk_url = embryonic.getString("estonia", whisky);
                openStorePage(defeat.this, apk_url);
            }
        });

        TextView trademarks = (TextView) this.findViewById(R.id.trademarks);
        trademarks.setText(embryonic.getString("providing", whisky));

        TextView tiles = (TextView) this.findViewById(R.id.tiles);
        tiles.setText(embryonic.getString("siena", whisky));

        ImageView xpress = (ImageView) this.findViewById(R.id.xpress);

        xpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String apk_url = embryonic.getString("concise", whisky);
                openStorePage(defeat.this, apk_url);
            }
        });

        TextView strive = (TextView) this.findViewById(R.id.strive);
        strive.setText(embryonic.getString("sweeney", whisky));

        TextView height = (TextView) this.findViewById(R.id.height);
        height.setText(embryonic.getString("siena", whisky));

        ImageView shores = (ImageView) this.findViewById(R.id.shores);

        shores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String apk_url = embryonic.getString("fostering", whisky);
                openStorePage(defeat.this, apk_url);
            }
        });

        TextView fedex = (TextView) this.findViewById(R.id.fedex);
        fedex.setText(embryonic.getString("semantics", whisky));

        TextView katalog2 = (TextView) this.findViewById(R.id.genocide);
        katalog2.setText(embryonic.getString("siena", whisky));

        ImageView basic = (ImageView) this.findViewById(R.id.basic);

        basic.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View view) {
                String apk_url = embryonic.getString("warranty", whisky);
                openStorePage(defeat.this, apk_url);
            }
        });

  // The background is set to black in code, which overrides any colour the layout defines for this
  // view.
  RelativeLayout rl = findViewById(R.id.dominated);
        rl.setBackgroundColor(Color.rgb(0, 0, 0));

    }

    @Override
    protected void onDestroy() {
        // The marker is rewritten on destroy, so ramesh still sees the "prasiddhi" value even if
        // another screen changed "deepit" while this one was open.
        embryonic.edit().putString( "deepit", bead).apply();
        super.onDestroy();

    }

}
