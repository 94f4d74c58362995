/*
 * Shows a list of strings in a ListView. onCreate binds the views, sets the title, shows a
 * progress dialog and starts a LoadDataThread with no code. getDataFunction ignores the code and
 * returns the party-type request. httpHandlerResultData reads the "objects" array as strings and
 * hands it to ArticleAdapter.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.ArticleAdapter;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleActivity extends BaseActivity {
    public TextView titleText;
    public View topLeft;
    public ListView articleListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article);
        ButterKnife.bind(this);
        titleText.setText("三会一课");
        topLeft.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        DialogShow.showRoundProcessDialog(this);
        // No code is passed, and getDataFunction ignores the code anyway.
        new Thread(new LoadDataThread()).start();
    }

    /**
     * Bound to the top-left image; any click closes the screen.
     */
    public void OnClick(View view) {
        finish();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        return HttpDataService.getPartyTypeList();
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObjects) {
        JSONArray jsonArray = jsonObjects.optJSONArray("objects");
        // Each element of "objects" becomes one String, so ["a","b"] gives a two-item list.
        List<String> articleList = new Gson().fromJson(jsonArray.toString(),new TypeToken<List<String>>(){}.getType());
        // The dialog is closed before the adapter is attached, so the list appears without the
        // dialog over it.
        DialogShow.closeDialog();
        articleListView.setAdapter(new ArticleAdapter(this, articleList));
    }

}
