/*
 * Handles the outcome of saving a DiyActivity result, hiding the loading dialog before any branch
 * runs. Code 0 records which template was used and passes the saved path to
 * CommonUtility.scanMediaFile. It then stores the template as the session, with the jigsaw view's
 * GIF layers copied into it, and opens ShareActivity. Codes -1 and -2, and any other code, each
 * show their own toast.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.widget.Toast;

import com.cyvolio.jigsaw.JigsawGifLayerInfo;
import com.cyvolio.jigsaw.JigsawLayerInfo;
import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.LoadingDialog;
import com.cyvolio.meika.common.SessionManager;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;
import java.util.HashMap;

class DiySaveCallback
  implements OnEffectResultListener
{
  final DiyActivity activity;
  private final String path;

  DiySaveCallback(DiyActivity paramDiyActivity, String paramString)
  {
    this.activity = paramDiyActivity;
    this.path = paramString;
  }

  public void onEffectResult(int paramInt, String paramString1, String paramString2)
  {
    LoadingDialog.getInstance(this.activity).hide();
    if (paramInt == 0)
    {
      Logger.info("meika", "保存成功");
      Logger.info(this.activity.tag, "nType:" + Integer.toString(this.activity.templateView.getTemplateWidth()) + " nIndex:" + Integer.toString(this.activity.templateView.getTemplateHeight()));
      HashMap localHashMap = new HashMap();
      // An empty template path marks a custom layout. Its tpl_use value is built from whether
      // getTemplateWidth is 0, the item count from MeikaApplication and getTemplateHeight. A
      // template that has a path is recorded by that path instead.
      if (this.activity.templateView.getTemplatePath().isEmpty())
      {
        if (this.activity.templateView.getTemplateWidth() == 0)
          localHashMap.put("tpl_use", "定制-横版-" + MeikaApplication.getInstance().getItemCount() + "图-" + this.activity.templateView.getTemplateHeight());
        else
          localHashMap.put("tpl_use", "定制-竖版-" + MeikaApplication.getInstance().getItemCount() + "图-" + this.activity.templateView.getTemplateHeight());
      }
      else
        localHashMap.put("tpl_use", this.activity.templateView.getTemplatePath());
      Logger.info(this.activity.tag, "统计定制模版使用");
      com.umeng.a.f.a(this.activity, "id_tplUse", localHashMap);
      CommonUtility.scanMediaFile(this.activity, this.path);
      SessionManager.getInstance().setSession(this.activity.templateView.getTemplate());
      ArrayList localArrayList = this.activity.jigsawView.getGifLayerInfos();
      TemplateEditor localTemplateEditor = this.activity.templateView.getTemplate();
      // Clearing first keeps the template's jigsaw items equal to the current GIF layers, in
      // order, rather than appending them to the items of an earlier save.
      localTemplateEditor.clearJigsawItems();
      for (int i = 0; i < localArrayList.size(); i++)
      {
        JigsawGifLayerInfo localJigsawGifLayerInfo = (JigsawGifLayerInfo)localArrayList.get(i);
        localTemplateEditor.addJigsawItem(localJigsawGifLayerInfo);
      }
      Intent localIntent = new Intent(this.activity, ShareActivity.class);
      localIntent.putExtra("refSrc", "DiyActivity");
      localIntent.putExtra("path", this.path);
      // paramString2 is passed on as the dynamic file path, while the static image path comes from
      // the constructor.
      localIntent.putExtra("dynamicFilePath", paramString2);
      localIntent.putExtra("referer", this.activity.tag);
      this.activity.startActivity(localIntent);
      return;
    }
    if (paramInt == -1)
    {
      Logger.info("meika", "请先选择一个明信片模版");
      Toast.makeText(this.activity, "请先选择一个明信片模版", Toast.LENGTH_SHORT).show();
      return;
    }
    if (paramInt == -2)
    {
      Logger.info("meika", "合成效果图失败");
      Toast.makeText(this.activity, "合成效果图失败", Toast.LENGTH_SHORT).show();
      return;
    }
    Logger.info("meika", "保存文件失败");
    Toast.makeText(this.activity, "保存文件失败", Toast.LENGTH_SHORT).show();
  }
}
