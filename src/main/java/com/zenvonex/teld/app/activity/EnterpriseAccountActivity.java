/*
 * Lists the user's enterprise accounts. Each onResume requests them from the server under action
 * flag 11. callJsonBack reads the "companyAccounts" array from the response data and binds it to
 * the list through a new adapter.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.EnterpriseAccountAdapter;
import com.zenvonex.teld.app.bean.EnterpriseAccount;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.List;

public class EnterpriseAccountActivity extends ActionBarActivity{

	private ListView accountListView;
	private EnterpriseAccountAdapter adapter;
	private List<EnterpriseAccount> accounts;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise);
		this.setTitle(R.string.enterprise_account_title);
		CommonUtils.setTitleBar(this, "企业账户");
		accountListView = (ListView) findViewById(R.id.account_list);
	}
	
	@Override
	protected void onResume() {
		// Fetching in onResume rather than onCreate refreshes the list every time the screen
		// returns to the front.
		super.onResume();
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
		
		// 查询企业账户
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://baseapi.example/api/");
		helper.setModule("GetBusUnitAccount/AccountV2");
		helper.setNeedSIDFlag(1);
		helper.setMethod(WebMethod.GET);
		this.connWebService(helper,null,11);
	}
	

	@Override
	public void skinConfig() {
		
	}

	@Override
	public void callJsonBack(String json, int actionFlag) {
		switch(actionFlag){
		case 11:
			// State "1" means success; any other state shows the server's error message and leaves
			// the current list untouched.
			BaseBean bean = CommonUtils.parseBaseBean(json);
			if(CommonUtils.isSameText(bean.getState(), "1"))
			{
				JSONObject jsonObj = JSONObject.parseObject(bean.getData());
				// A response without "companyAccounts" would fail at toString(). Each success
				// builds a new adapter, replacing the earlier list instead of merging into it.
				accounts = JSONObject.parseArray(jsonObj.get("companyAccounts").toString(),EnterpriseAccount.class);
				adapter = new EnterpriseAccountAdapter(this, accounts);
				accountListView.setAdapter(adapter);
			}else{
				DensityUtil.showMessage(this, bean.getErrmsg(),0);
			}
			break;
		}
	}

	@Override
	public void configActionBar() {
		
	}
	
}
