package com.renvenix.x431pro.activity.ADAS.fragment;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;

import app.device2.KeyListenerHost;
import ui.adas2.AdasGuideListFragment;

public class AdasSecondaryPageActivity extends BaseActivity implements KeyListenerHost {
    public KeyListenerHost.KeyListener keyListener = null ;

    /**
     * A registered key listener gets the key first. A back key it does not consume destroys the entry
     * registered under this id in MainActivity's local activity manager, and the base handling
     * still runs afterwards.
     */
    @Override
    public final boolean onKeyDown( int i, KeyEvent keyEvent ) {
        KeyListenerHost.KeyListener listener;
        if( ( listener = this.keyListener ) != null && listener.onKeyDown( i, keyEvent ) ) {
            return true;
        }
        if( i == KeyEvent.KEYCODE_BACK && getParent() != null && ( getParent() instanceof MainActivity ) ) {
            ( (MainActivity) getParent() ).getLocalActivityManager().destroyActivity( "AdasSecondaryPageActivity", true );
        }
        return super.onKeyDown( i, keyEvent );
    }

    @Override
    public final void setKeyListener( KeyListenerHost.KeyListener keyListener ) {
        this.keyListener = keyListener;
    }

    @Override
    public final void onCreate( Bundle bundle ) {
        super.onCreate( bundle );
        setContentView( R.layout.layout_common_fragment );
        setTitle( R.string.adas );
        // The intent extras are handed unchanged to the guide list fragment.
        showFragment( AdasGuideListFragment.class.getName(), getIntent().getExtras(), false );
    }
}
