/*
 * Task whose background step does nothing and returns null; it holds no state.
 */
package com.telnovex.www.dytx.VideoPage;

import android.os.AsyncTask;

public class PostshowAsy extends AsyncTask<Void,Void,Void>{



    public PostshowAsy(){

    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }
}
