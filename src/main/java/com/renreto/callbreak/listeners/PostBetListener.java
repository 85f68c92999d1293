/*
 * Bet posting callback: updated TableData, or a failure message.
 */
package com.renreto.callbreak.listeners;

import com.renreto.callbreak.utils.TableData;

public interface PostBetListener{
	void onBetPost(TableData tableData);
	void onBetPostFailed(String msg);
}
