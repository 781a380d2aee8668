/*
 * Response wrapping the list of KeyWord items in keyWordList.
 */
package com.ixvoro.android.lqstation.model.response.template;

import com.ixvoro.android.lqstation.ui.communication.activity.model.KeyWord;

import java.util.List;

public class KeywordsResponse {

    public List<KeyWord> keyWordList;
}
