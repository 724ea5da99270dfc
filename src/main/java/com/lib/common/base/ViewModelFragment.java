/*
 * Data binding fragment that creates its ViewModel from the second type argument of the subclass's
 * declared superclass.
 */
package com.lib.common.base;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ViewModelFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends DataBindingFragment<DB> {

    protected VM viewModel;

    /**
     * 通过反射，得到泛型VM的Class对象
     *
     * @return ViewModel的class
     */
    private Class<VM> getViewModelClass() {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            // Reads the direct superclass only, e.g. LoginFragment extends
            // ViewModelFragment<LoginBinding, LoginViewModel> yields LoginViewModel; a deeper
            // subclass or a type variable there leads to null.
            Type viewModelClass = ((ParameterizedType) superClass).getActualTypeArguments()[1];
            if (viewModelClass instanceof Class) {
                return (Class<VM>) viewModelClass;
            }
        }
        return null;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Runs after super.initView and is scoped to this fragment, so viewModel stays null until
        // initView has run.
        viewModel = ViewModelProviders.of(this).get(getViewModelClass());
    }
}
