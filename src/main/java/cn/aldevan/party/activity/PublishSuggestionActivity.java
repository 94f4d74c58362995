/*
 * Only inflates the suggestion-publishing layout, with no data loading or click handling.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;

public class PublishSuggestionActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_suggestion);
    }
}
