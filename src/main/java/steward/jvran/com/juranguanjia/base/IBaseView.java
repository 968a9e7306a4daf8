package steward.jvran.com.juranguanjia.base;

import android.content.Context;

/**
 * View side of the MVP contracts: each screen receives its presenter and hands out its context.
 */
public interface IBaseView<P> {
    void setPresenter(P presenter);

    Context getContextObject();
}
