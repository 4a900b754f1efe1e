/*
 * Sets the terms between the team-list screen and its presenter: the presenter loads the list, and
 * the view shows it and wires refresh.
 */
package com.brivaro.policy.page.agen.info_team

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter
import com.brivaro.policy.data.model.AgenInfoTeamResponse

class AgenInfoTeamContract {

    interface View : BaseMvpView<Presenter> {
        fun showList(data: List<AgenInfoTeamResponse.Data>)
        fun setOnRefresh()

    }

    interface Presenter : BasePresenter<AgenInfoTeamContract.View> {
        fun getListInfoTeamAgen()
    }
}
