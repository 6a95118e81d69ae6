/*
 * Applet shell that sets its font and colours from page parameters, builds its TAppletCore through
 * the subclass factory and shows the core's view as its only child inside a SpacedLayout. init
 * runs these steps in a fixed order. Every data, HTML and error method afterwards forwards
 * straight to core, so none of them can be used before init has run.
 */
package pt.prirotia.v2003.util;

import java.applet.Applet;
import java.awt.Font;
import java.awt.Image;

public abstract class TApplet
   extends Applet
   implements PreenchApplet
{
   protected TAppletCore core;

   public void init()
   {
      String font_name = getParameter("FontName");
      String font_size = getParameter("FontSize");

      // Without FontName or FontSize the font falls back to plain Serif 10; a non-numeric FontSize
      // makes Integer.parseInt throw NumberFormatException.
      this.setFont(new Font(
         (font_name == null) ? "Serif" : font_name,
         Font.PLAIN,
         (font_size == null) ? 10 : Integer.parseInt(font_size)));
      this.setColors();
      // The core's constructor runs inside this call, before core is assigned, so getCore still
      // returns null while it runs. setAppletViews must come after this line, since it reads the
      // core's view.
      this.core = this.makeAppletCore(this);
      setAppletLayout();
      setAppletViews();
      this.validate();
   }
   protected void setColors()
   {
      String background = getParameter("Background");
      String foreground = getParameter("Foreground");

      if (background != null) {
         setBackground(Util.parseColor(background));
      }
      if (foreground != null) {
         setForeground(Util.parseColor(foreground));
      }
   }
   public abstract TAppletCore makeAppletCore(TApplet applet);

   public Image getGIF(String file_name)
   {
      return Images.getImage(file_name);
   }
   protected void setAppletLayout()
   {
      // The no-argument SpacedLayout uses a zero border, so the single view fills the applet
      // within its insets.
      this.setLayout(new SpacedLayout());
   }
   protected void setAppletViews()
   {
      this.add(this.core.getAppletView());
   }
   public boolean gravada()
   {
      return this.core.gravada();
   }
   public String getData()
   {
      return this.core.getData();
   }
   public boolean existsErr()
   {
      return this.core.existsErr();
   }

   public void limpa()
   {
      this.core.limpa();
   }
   public void validarDecl()
   {
      this.core.validarDecl();
   }
   public String getHTML()
   {
      return this.core.getHTML();
   }
   public void setData(String data)
   {
      this.core.setData(data);
   }
   public String getTEHTML(String stylesheet)
   {
      return this.core.getTEHTML(stylesheet);
   }
   public String setTEPost(String datain)
   {
      return this.core.setTEPost(datain);
   }

   public String getDRHTML(String stylesheet)
   {
      return this.core.getDRHTML(stylesheet);
   }
   public String getHTMLERR()
   {
      return this.core.getHTMLERR();
   }
   public String setDRPost(String datain)
   {
      return this.core.setDRPost(datain);
   }
   public void limpaMesmo()
   {
      this.core.limpaMesmo();
   }
   public DGCIError[] getErrors()
   {
      return this.core.getErrors();
   }

   public TAppletCore getCore()
   {
      return this.core;
   }
   public String getTEProofHTML()
   {
      return this.core.getTEProofHTML();
   }

   public String getDRProofHTML()
   {
      return this.core.getDRProofHTML();
   }
}
