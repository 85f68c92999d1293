/*
 * Table refresh callback: new TableData, or a failure message.
 */
package com.renreto.callbreak.listeners;

import com.renreto.callbreak.utils.TableData;

public interface RefreshListener{
	void onRefreshed(TableData tableData);
	void onRefreshedFailed(String msg);
}
