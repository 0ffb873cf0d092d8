/*
 * Inflates R.layout.main as the activity's content when it is created and keeps no state of its
 * own.
 */
package com.dalvotia.tornado;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }
}
