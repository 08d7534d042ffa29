package com.renvenix.x431pro.activity;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
