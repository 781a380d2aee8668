/*
 * Request body wrapping a list of HomeFunction entities in a package-private field, which is set
 * through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

import com.ixvoro.android.lqstation.base.greendao.entity.HomeFunction;

import java.util.List;

public class EditHomeFunctionReqModel {
    List<HomeFunction> data;

    public EditHomeFunctionReqModel(List<HomeFunction> data) {
        this.data = data;
    }
}
