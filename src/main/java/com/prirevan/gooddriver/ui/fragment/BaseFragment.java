/*
 * Empty abstract base over the support-library Fragment; it adds nothing of its own.
 */
package com.prirevan.gooddriver.ui.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment
{
}
