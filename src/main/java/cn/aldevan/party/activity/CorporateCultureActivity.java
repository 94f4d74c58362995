/*
 * Shows a table of statistics from getArticlePublishStatics. One background request fetches the
 * data, Gson maps the reply onto CorporateCultureInfo, and handleData turns each returned object
 * into a row of ten text cells. The rows go to a ScrollablePanelAdapter together with fixed column
 * headers and fixed row labels, and that adapter is attached to the ExcelPanel.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.ScrollablePanelAdapter;
import cn.aldevan.party.bean.CorporateCultureInfo;
import cn.aldevan.party.service.HttpDataService;
import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CorporateCultureActivity extends BaseActivity {
	public TextView titleText;
	public View topLeftImage;
	public ExcelPanel excelPanel;
	private ScrollablePanelAdapter scrollablePanelAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_corporateculture);
		ButterKnife.bind(this);
		initTitle();
		initData();
	}

	/**
	 * Started right after the views are bound, since the result handler writes to excelPanel.
	 */
	private void initData() {
		new Thread(new LoadDataThread()).start();
	}

	private void initTitle() {
		titleText.setVisibility(View.VISIBLE);
		topLeftImage.setVisibility(View.VISIBLE);
		titleText.setText("宣传与企业文化");
	}

	@Override
	protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
		// Only one request exists here, so the request code is ignored.
		return HttpDataService.getArticlePublishStatics();
	}

	@Override
	protected void httpHandlerResultData(Message msg, JSONObject object) {
		super.httpHandlerResultData(msg, object);
		// The whole reply is serialized back to text and mapped by Gson field names.
		CorporateCultureInfo corporateCultureInfo = new Gson().fromJson(object.toString(), CorporateCultureInfo.class);
		handleData(corporateCultureInfo);
	}

	private void handleData(CorporateCultureInfo corporateCultureInfo) {
		List<List<String>> all = new ArrayList<>();
//		将数据进行解析
		List<CorporateCultureInfo.ObjectsBean> objectsBeans = corporateCultureInfo.getObjects();
		// Each row's ten values are added in the same order as the top headers. Reordering one
		// list means reordering the other. Concatenating with "" turns each value into its text
		// form.
		for (CorporateCultureInfo.ObjectsBean objectsBean : objectsBeans) {
			List<String> row = new ArrayList<>();
			row.add(objectsBean.getWanyuanshiye() + "");
			row.add(objectsBean.getGongsiguanwei() + "");
			row.add(objectsBean.getHangtianchangzheng() + "");
			row.add(objectsBean.getChangzhengtai() + "");
			row.add(objectsBean.getYuanweixin() + "");
			row.add(objectsBean.getYuanguanwang() + "");
			row.add(objectsBean.getHangtianbao() + "");
			row.add(objectsBean.getHangtianshoujibao() + "");
			row.add(objectsBean.getJituanguanwei() + "");
			row.add(objectsBean.getJituanguanwang() + "");
			all.add(row);
		}

		List<String> top = new ArrayList<>();
		top.add("万源视野");
		top.add("公司官微");
		top.add("航天长征");
		top.add("长征台");
		top.add("院微公众号");
		top.add("院官网");
		top.add("中国航天报");
		top.add("中国航天手机报");
		top.add("集团官微");
		top.add("集团官网");

		// Row labels are a fixed list of thirteen, set independently of how many objects the reply
		// holds.
		List<String> left = new ArrayList<>();
		left.add("建筑");
		left.add("保障中心");
		left.add("物业");
		left.add("通信");
		left.add("动力");
		left.add("幼儿园");
		left.add("地产运营部");
		left.add("博物馆");
		left.add("监理");
		left.add("深万源");
		left.add("设计");
		left.add("绿化");
		left.add("大连公司");

		// A new adapter is created for every reply, so a later reply replaces the table instead of
		// adding to it.
		scrollablePanelAdapter = new ScrollablePanelAdapter(this);
		excelPanel.setAdapter(scrollablePanelAdapter);
		// setAllData receives row labels, headers and cells in that order, after the adapter is
		// attached.
		scrollablePanelAdapter.setAllData(left, top, all);
	}

	/**
	 * Only the back image is handled; other IDs are ignored.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.topbar_left_img:
				finish();
				break;
		}
	}
}
