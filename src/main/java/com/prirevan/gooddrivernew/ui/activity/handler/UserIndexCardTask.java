/*
 * Runs a card fetch supplied by a subclass inside doInBackground and passes the card to the
 * optional callback in onPostExecute. Both methods are final, so subclasses supply only getCard
 * and may watch the result through onGetCard, which is called from doInBackground before the card
 * is returned. Any exception from getCard is printed, and the callback receives null.
 */
package com.prirevan.gooddrivernew.ui.activity.handler;

import com.prirevan.gooddriver.task.common.CommonAsyncTask;
import com.prirevan.gooddrivernew.ui.activity.model.UserIndexCard;

/**
 * 主页卡片信息获取线程
 */
public abstract class UserIndexCardTask extends CommonAsyncTask<UserIndexCard>
{
    public interface CardCallback extends com.prirevan.gooddriver.task.common.Callback<UserIndexCard>
    {

    }

    /**
     * May be null, in which case the fetched card is simply dropped.
     */
    private CardCallback callback;

    public UserIndexCardTask(CardCallback callback)
    {
        this.callback = callback;
    }

    @Override
    protected final UserIndexCard doInBackground()
    {
        try
        {
            UserIndexCard card = getCard();
            onGetCard(card);
            return card;
        } catch (Exception e)
        {
            e.printStackTrace();
            // onGetCard also sees the failure, as a null card.
            onGetCard(null);
            return null;
        }
    }

    @Override
    protected final void onPostExecute(UserIndexCard card)
    {
        if (callback != null)
            callback.callback(card);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    protected abstract UserIndexCard getCard();

    public void onGetCard(UserIndexCard card)
    {
    }
}
