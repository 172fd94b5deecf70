/*
 * Adapts a RouteSimple to the generic model-agent type that the table base class expects.
 */
package com.prirevan.gooddrivernew.sqlite.analyze;

import com.prirevan.gooddriver.db.BaseTableModelAgent;

class RouteSimpleAgent extends BaseTableModelAgent<RouteSimple>
{

    RouteSimpleAgent(RouteSimple model)
    {
        super(model);
    }
}
