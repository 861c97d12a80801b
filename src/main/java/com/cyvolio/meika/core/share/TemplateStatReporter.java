/*
 * Sends one template-usage record to StatManager per call.
 */
package com.cyvolio.meika.core.share;

import com.cyvolio.meika.common.StatManager;
import com.cyvolio.meika.core.mapping.MappingHelp;
import com.cyvolio.meika.core.mapping.TemplateState;

import java.util.ArrayList;

public class TemplateStatReporter {
    private static TemplateStatReporter instance;

    private TemplateStatReporter(){
        
    }

    public static TemplateStatReporter getInstance() {
        if (instance == null) {
            instance = new TemplateStatReporter();
        }

        return instance;
    }  
    
    public void reportTemplate(String multiImgTemplate){
        TemplateState state = new TemplateState();
        // Common fields come from MappingHelp, then datas is replaced with a one-item list holding
        // the given value and the current time in milliseconds. Anything parseStateParam put in
        // datas is discarded.
        MappingHelp.parseStateParam(state);
        state.datas = new ArrayList<TemplateState.TemplateItem>();
        TemplateState.TemplateItem item = new TemplateState.TemplateItem();
        item.val = multiImgTemplate;
        item.t = System.currentTimeMillis();
        state.datas.add(item);
        // Submits to a fixed stat endpoint.
        StatManager.getInstance().addState2("http://stat.example/stat/template", state);
    }
}
