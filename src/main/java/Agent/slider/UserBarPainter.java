package Agent.slider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

final class UserBarPainter implements PaintListener {
    private UserBar bar;

    UserBarPainter(UserBar userBar) {
        this.bar = userBar;
    }

    public final void paintControl(PaintEvent e) {
        GC gc = e.gc;
        // For width W, the one-pixel body column stretches over 13 to W-13. The left side strip
        // covers 0 to 7, the right cap starts at W-13, and the right strip covers W-7 to W.
        final Point size = bar.getSize();
        /**
        	* 画位图 drawImage (Image srcImage, int srcX, int srcY, int srcWidth, int
		 * srcHeight, int destX, int destY, int destWidth, int destHeight)
		 *  srcImage  - 拷贝的图象
		 *  srcX  - 指定图象的x (the x坐标图像的开始位置)
		 *  srcY - y坐标 (the y坐标图像的开始位置)
		 *  srcWidtn - 图像矩形的宽度（从特定的坐标到右边）
		 *  srcHeight- 图像矩形的高度（从特定的y坐标到底部）
		 *  destX - 开始绘制的x坐标
		 *  destY - 开始绘制的y坐标
		 *  destWidth - 图象目标矩形的宽度
		 *  destHeight - 图象目标矩形的y坐标高度
         */
        gc.drawImage(bar.bodyImage, 0, 0, 1, 30, 13, 0, size.x - 26, 30);
        // The logo is drawn after the body so it sits on top.
        gc.drawImage(bar.leftCapImage, 7, 0);
        gc.drawImage(bar.rightCapImage, size.x - 13, 0);
        gc.drawImage(bar.sideImage, 0, 0, 1, 30, 0, 0, 7, 30);
        gc.drawImage(bar.sideImage, 0, 0, 1, 30, size.x - 13 + 6, 0, 7, 30);
        gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        // 显示用户头像
        if (bar.userName != null) {
            // The icon at 20,2 and the name at 45,5 appear only once a name is set. The name is
            // drawn in white on a transparent background.
            gc.drawImage(bar.userIconImage, 20, 2);
            gc.drawText(bar.userName, 45, 5, true);
        }
        // 显示向下符号
        gc.drawImage(bar.currentImage, bar.arrowLabel.getBounds().x, bar.arrowLabel.getBounds().y);
    }
}
