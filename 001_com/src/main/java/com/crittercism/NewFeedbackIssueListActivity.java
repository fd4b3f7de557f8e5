/*
 * Shows a paged, filterable list of issues under a filter bar. a() builds the bar: a label and a
 * spinner that starts invisible. When loading ends, a(Vector, Exception) caches the results,
 * connects the list and spinner, and calls a(boolean). a(boolean) copies the cached vectors into
 * the FilterableIssueAdapter, rebuilds rows with buildItems and restores the spinner selection
 * from the current filter key. The inherited page number j_2 is shared between buildItems, which
 * corrects it when out of range, and the paging rows.
 */
package com.crittercism;

import android.app.Activity;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import crittercism.android.ab;
import crittercism.android.ac;
import crittercism.android.ad;
import crittercism.android.ae;
import crittercism.android.ag;
import crittercism.android.ah;
import crittercism.android.ay;
import crittercism.android.be;
import crittercism.android.FeedbackItem;
import crittercism.android.FeedbackListAdapter;
import crittercism.android.j;
import crittercism.android.u;
import crittercism.android.z;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.SettingsStore;

public class NewFeedbackIssueListActivity extends z {

    /**
     * Every later use casts this to FilterableIssueAdapter, so it must stay that type.
     */
    public FeedbackListAdapter adapter = null;
    /**
     * Built in a(); a(Vector, Exception) and a(boolean) dereference it, so a() must run before a
     * load result is handled.
     */
    Spinner filterSpinner = null;
    SettingsStore scaler = SettingsStore.getInstance();

    public Exception error = null;

    @Override
    protected final View a() {
        // container for the filter bar
        LinearLayout filterBarLL = new LinearLayout(this);
        // The ids are fixed numbers: 40 anchors the spinner's BELOW rule, and 41 is the list that
        // a(Vector, Exception) looks up.
        filterBarLL.setId(1);
        filterBarLL.setOrientation(LinearLayout.VERTICAL);
        filterBarLL.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        filterBarLL.setPadding(0, 0, 0, scaler.scale(5));

        // build the filter bar
        // build whole text view
        TextView wholeText = new TextView(this);
        wholeText.setId(40);
        wholeText.setText("Filter by Issue Type:");
        wholeText.setTextColor(0xff000000);
        wholeText.setGravity(Gravity.CENTER);
        // The compact layout uses 15 scaled pixels of text in a row 25 scaled pixels tall, against
        // 20 in 50 otherwise.
        if (SettingsStore.isCompactLayout()) {
            wholeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scale(15));
            wholeText.setLayoutParams(new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, scaler.scale(25)));
        } else {
            wholeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scale(20));
            wholeText.setLayoutParams(new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, scaler.scale(50)));
        }

        // build spinner
        filterSpinner = new Spinner(this);
        filterSpinner.setBackgroundResource(android.R.drawable.btn_default);
        if (SettingsStore.isCompactLayout()) {
            // The spinner is the screen width minus 30 scaled pixels, centred under the label. The
            // two branches differ only in corner radius, 10 against 20.
            RelativeLayout.LayoutParams filterParam = new RelativeLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels
                            - scaler.scale(30),
                    LayoutParams.WRAP_CONTENT);
            filterParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            filterParam.addRule(RelativeLayout.BELOW, wholeText.getId());
            filterSpinner.setLayoutParams(filterParam);

            // RoundRectShape reads these eight values as x and y radii for the four corners in
            // turn.
            float conners[] = { scaler.scale(10), scaler.scale(10), scaler.scale(10),
                    scaler.scale(10), scaler.scale(10), scaler.scale(10), scaler.scale(10),
                    scaler.scale(10) };
            RoundRectShape rr = new RoundRectShape(conners, null, null);
            be drawable = new be(rr);
            // Each gradient goes from its first colour to black within the first tenth of its
            // length and then repeats. The paint gets a light grey start, and drawable.a gets a
            // mid grey one.
            drawable.getPaint().setShader(
                    new LinearGradient(0, 0, filterSpinner.getWidth(),
                            scaler.scale(100), new int[] { 0xffe6e6e6, 0xff000000 },
                            new float[] { 0f, 0.1f }, TileMode.REPEAT));
            drawable.a.setShader(new LinearGradient(0, 0, filterSpinner
                    .getWidth(), scaler.scale(50), new int[] { 0xff999999,
                    0xff000000 }, new float[] { 0.f, 0.1f }, TileMode.REPEAT));
            filterSpinner.setBackgroundDrawable(drawable);
        } else {
            RelativeLayout.LayoutParams filterParam = new RelativeLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels
                            - scaler.scale(30),
                    LayoutParams.WRAP_CONTENT);
            filterParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            filterParam.addRule(RelativeLayout.BELOW, wholeText.getId());
            filterSpinner.setLayoutParams(filterParam);

            float conners[] = { scaler.scale(20), scaler.scale(20), scaler.scale(20),
                scaler.scale(20), scaler.scale(20), scaler.scale(20), scaler.scale(20),
                scaler.scale(20) };
            RoundRectShape rr = new RoundRectShape(conners, null, null);
            be drawable = new be(rr);
            drawable.getPaint().setShader(
                    new LinearGradient(0, 0, filterSpinner.getWidth(),
                            scaler.scale(100), new int[] { 0xffe6e6e6, 0xff000000 },
                            new float[] { 0f, 0.1f }, TileMode.REPEAT));
            drawable.a.setShader(new LinearGradient(0, 0, filterSpinner
                    .getWidth(), scaler.scale(50), new int[] { 0xff999999,
                    0xff000000 }, new float[] { 0.f, 0.1f }, TileMode.REPEAT));
            filterSpinner.setBackgroundDrawable(drawable);
        }
        filterSpinner.setPrompt("Filter By Issue Type");
        // INVISIBLE rather than GONE keeps the spinner's space reserved in the layout.
        filterSpinner.setVisibility(View.INVISIBLE);

        // add the two views to a layout
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.addView(wholeText);
        relativeLayout.addView(filterSpinner);
        filterBarLL.addView(relativeLayout);

        return filterBarLL;
    }

    /**
     * Rows come out in this order: the latest-issues block (page 1 only), a 20-item page of common
     * issues, a status line, previous and next rows, the report row, and an empty header as a
     * trailer.
     */
    public final Vector buildItems(Vector latestsRes, Vector commonRes) {
        Vector ret = new Vector();

        // latest issues field
        if (j_2 == 1) {
            ret.add(new j("Latest Issues"));
            if (latestsRes.size() > 0) {
                // At most the first two latest items are shown; an empty list gets a single u
                // placeholder instead.
                for (int i = 0; i < Math.min(latestsRes.size(), 2); i++) {
                    ret.add((FeedbackItem) latestsRes.get(i));
                }
            } else {
                ret.add(new u());
            }
        }

        // fix invalid page number
        if ((j_2 - 1) * 20 >= commonRes.size()) {
            if (commonRes.size() > 0) {
                j_2 = (int) Math.ceil(commonRes.size()
                        / 20.0);
            } else {
                j_2 = 1;
            }
        }

        // most common issues field
        ret.add(new j("Most Common Issues"));
        if (commonRes.size() > 0) {
            for (int i = (j_2 - 1)
                    * 20; i < Math.min(commonRes
                    .size(), j_2 * 20); i++) {
                ret.add((FeedbackItem) commonRes.get(i));
            }
        } else {
            ret.add(new u());
        }

        // generate the status object
        String title = new String();
        // With 45 issues on page 3 this reads "Viewing 41-45 of 45 issues."; an empty list gives
        // "Viewing 0 issues.", and a single issue gives "Viewing 1-1 of 1 issue."
        if (commonRes.isEmpty()) {
            title = "Viewing 0";
        } else {
            title = ("Viewing " + Integer.toString((j_2 - 1)
                    * 20
                    + 1)
                    + "-"
                    + Integer.toString(Math.min(commonRes.size(), j_2
                    * 20))
                    + " of " + Integer.toString(commonRes.size()));
        }
        if (commonRes.size() == 1) {
            title += " issue.";
        } else {
            title += " issues.";
        }
        ret.add(new j(title));

        // if need show previous
        if (j_2 > 1) {
            ay previousObject = new ay("Show Previous 20 Issues");
            previousObject.b = new ac(this);
            ret.add(previousObject);
        }

        // if need show next
        if (j_2 * 20 < commonRes.size()) {
            ay nextObject = new ay();
            nextObject.b = new ag(this);
            if ((commonRes.size() - j_2 * 20) > 20) {
                nextObject.a = "Show Next 20 Issues";
                ret.add(nextObject);
            } else {
                int diff = (commonRes.size() - j_2 * 20);
                if (diff > 1) {
                    nextObject.a = "Show Final "
                            + Integer.toString(diff) + " Issues";
                    ret.add(nextObject);
                } else {
                    nextObject.a = "Show Final Issue";
                    ret.add(nextObject);
                }
            }
        }

        // the create an issue field
        ay createObject = new ay(
                "Report a New Issue");
        createObject.b = new ah(this);
        ret.add(createObject);

        ret.add(new j(""));
        return ret;
    }

    // Sets the list adapter for the ListView and redraws the ListView.
    @Override
    protected final void a(Vector items, Exception error) {
        // cancel the background thread
        this.l = null;

        // update the cached values
            if (error == null) {// Success
                // append all the items with existing issues
                this.e.addAll(items);

                // cached the crash and most common values
                this.popularItems = b(e);
                this.latestItems = a(e);

                // call the list view on screen
                ListView lv = (ListView) this.findViewById(41);

                // build the UI
                lv.setAdapter(this.adapter);

                // add listener for clicks on the item
                lv.setOnItemClickListener(new ad(this));

                // setup the spinner array dropdown list
                ArrayList<String> spinnerArray = new ArrayList<String>();
                // The label positions must match the filter keys that a(boolean) maps to
                // selections: 0 "all", 1 "crashes", 2 "slow", 3 "freezing", 4 anything else.
                spinnerArray.add("Show All Issues");
                spinnerArray.add("App is Crashing");
                spinnerArray.add("App is Slow");
                spinnerArray.add("App Freezes");
                spinnerArray.add("Other");
                IssueListAdapter spinnerAdapter = new IssueListAdapter(this,
                        spinnerArray);

                // add spinner on select listener
                this.filterSpinner.setAdapter(spinnerAdapter);
                this.filterSpinner
                        .setOnItemSelectedListener(new ae(this));

                // default value for filter spinner
                if (this.b().equals(new String())) {
                    this.b("all");
                }
                // Passing m lets a pending new-issue state reset paging and filter on this
                // rebuild.
                this.a(this.m);

            } else {
                // run the network operation seperate
                this.error = error;
                new Thread(new ExceptionReporterTask(error)).start();

                // show alertbox on ui thread
                this.runOnUiThread(new ab(this));
            }
    }

    @Override
    protected final void a(boolean forNewIssue) {
        // write back the cache
        Vector toSet = new Vector();
        // The adapter receives new Vector copies of latestItems and popularItems, and the visible
        // items are then rebuilt from them.
        toSet = this.latestItems;
        ((FilterableIssueAdapter) this.adapter).latestResults.clear();
        ((FilterableIssueAdapter) this.adapter).latestResults = new Vector(toSet);

        toSet = new Vector();
        toSet = this.popularItems;
        ((FilterableIssueAdapter) this.adapter).popularResults.clear();
        ((FilterableIssueAdapter) this.adapter).popularResults = new Vector(toSet);

        // write back to the list
        Vector viewItems = new Vector();
        if (forNewIssue) {
            // for new issue also need do the something else to fit the feature
            this.j_2 = 1;
            this.b("all");
            this.filterSpinner.setSelection(0);

            viewItems = buildItems(this.latestItems, this.popularItems);

            ((FilterableIssueAdapter) adapter).clearItems();
            ((FilterableIssueAdapter) adapter).notifyDataSetChanged();
            ((FilterableIssueAdapter) adapter).addItems(viewItems);
            ((FilterableIssueAdapter) adapter).notifyDataSetChanged();
            // Cleared so that later a(m) calls take the ordinary path that keeps the current page
            // and filter.
            m = false;
        } else {
            viewItems = buildItems(this.latestItems, this.popularItems);
            ((FilterableIssueAdapter) adapter).clearItems();
            ((FilterableIssueAdapter) adapter).notifyDataSetChanged();
            ((FilterableIssueAdapter) adapter).addItems(viewItems);
            ((FilterableIssueAdapter) adapter).notifyDataSetChanged();

            // The selection is chosen from the current key, so an unknown key lands on "Other".
            // The adapter filter is then run with that same key.
            if (this.b().equals("all")) {
                this.filterSpinner.setSelection(0);
            } else if (this.b().equals("crashes")) {
                this.filterSpinner.setSelection(1);
            } else if (this.b().equals("slow")) {
                this.filterSpinner.setSelection(2);
            } else if (this.b().equals("freezing")) {
                this.filterSpinner.setSelection(3);
            } else {
                this.filterSpinner.setSelection(4);
            }
            ((FilterableIssueAdapter) adapter).getFilter()
                    .filter(this.b());
        }
    }
   
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created with an empty Vector; a(Vector, Exception) later attaches it to the list, and
        // a(boolean) refills it.
        this.adapter = new FilterableIssueAdapter(this, this,
                new Vector());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sets RESULT_OK with no data Intent, and the superclass still handles the key.
            this.setResult(Activity.RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }
}
