/*
 * Builds textured two-triangle quads with jPCT and hands out the face pieces of level blocks, each
 * paired with a 24-float shading array. On its first call, getObj creates every face variant once:
 * one-high faces, faces stacked one, two or three levels up, and lava copies. Every later call
 * only retextures and re-shades those same static objects and returns them through one shared
 * myObject3D. setTexture, setTextureLadoEsp and setTunnelTexture place faces on a 256×256 sheet of
 * 16×32-pixel cells, while tunnel pieces come from TunnelRound and TunnelCube and only get their
 * UVs shifted here. The scratch vectors, lists and UV extents are static and shared between
 * methods, so calls must not run concurrently.
 */
package cysalia.marcelo.skyfrontier2.utils;

import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;

import cysalia.marcelo.skyfrontier2.globalvalues.GameConfigs;
import cysalia.marcelo.skyfrontier2.globalvalues.Platforms;
import cysalia.marcelo.skyfrontier2.globalvalues.Textures;
import cysalia.marcelo.skyfrontier2.plataformas.TunnelCube;
import cysalia.marcelo.skyfrontier2.plataformas.TunnelRound;

import java.util.ArrayList;

/**
 * Every member is static, so there is a single shared set of face objects, scratch buffers and
 * result object for all callers.
 */
public class SpriteAux {
    /**
     * Index array for the quad under construction; criaSprite fills it with 0..5 and sets it back
     * to null once the Object3D exists.
     */
    private static int[] indices;
    /**
     * Face objects built once in getObj. obj2, objdir2 and objesq2 are alturablocos2 tall and
     * shifted to sit directly above the one-high faces. The 3 variants are twice that tall, the 32
     * variants cover only the upper half of the 3 span, and the _lava copies keep one fixed
     * texture.
     */
    private static Object3D obj = null, obj2, obj2_lava, obj3, objdir, objup, objup2, objesq, objdir2, objesq2, objdir3, objesq3, objup3,
            obj32, objdir32, objesq32, objesq2_lava, objdir2_lava, objesq32_lava, objdir32_lava, objesq3_lava, objdir3_lava, obj3_lava, obj32_lava, objup4;
    /**
     * Shading arrays of 24 floats: six vertices (two triangles) times four channels, with channel
     * k of vertex n at index 4*n + k. The lava faces have no array of their own and are returned
     * with the array of their plain twin.
     */
    private static float[] obj_oas, obj2_oas, obj3_oas, objdir_oas, objup_oas, objup2_oas, objesq_oas, objdir2_oas, objesq2_oas, obj32_oas, objdir32_oas, objesq32_oas,
            objup3_oas, objesq3_oas, objdir3_oas, objup4_oas;
    /**
     * Half a texel in UV units (0.5/256), set by setTexture and read by uvSet to pull tile corners
     * inward so sampling stays inside the cell.
     */
    private static double text_offX, text_offY;

    /**
     * Scratch vertex positions reused by criaSprite and criaSpriteTradicional; addTriangle copies
     * their values into coordinates, so they can be overwritten right after.
     */
    private static SimpleVector vect3 = new SimpleVector();
    private static SimpleVector vect2 = new SimpleVector();
    private static SimpleVector vect1 = new SimpleVector();
    /**
     * Scratch UV vectors shared by criaSprite, uvSet, setTexture, setTextureTradicional and
     * setTunnelTexture; each of these overwrites what another left behind.
     */
    private static SimpleVector uv1 = new SimpleVector();
    private static SimpleVector uv2 = new SimpleVector();
    private static SimpleVector uv3 = new SimpleVector();

    /**
     * Flat accumulators (x, y, z per vertex and u, v per vertex) for the quad being built;
     * criaSprite copies them into arrays and clears them, so they are empty between calls.
     */
    private static ArrayList<Float> coordinates = new ArrayList<Float>();
    private static ArrayList<Float> uvs = new ArrayList<Float>();

    /**
     * Template quad whose sides both equal GameConfigs.tiles_wh; once it exists, requests of
     * exactly that size return a clone instead of rebuilding the geometry.
     */
    private static Object3D tradicional = null;

    /**
     * Block sizes in world units: the unrotated face is largurablocos by alturablocos, side faces
     * comprimentoblocos by alturablocos, top faces largurablocos by comprimentoblocos. They are
     * read only during the first getObj call, so later changes do not resize existing faces.
     */
    public static float alturablocos = 1.0f;
    public static float largurablocos = 7.0f;
    public static float comprimentoblocos = 10.5f;
    /**
     * Height of one extra stacked level; the 2, 3 and 4 top faces sit one, two and three times
     * this far above the base top face.
     */
    public static float alturablocos2 = 3.5f;

    /**
     * Set on the first getObj call so the face objects are created only once.
     */
    private static boolean iniciou = false;

    /**
     * The single result returned by getObj; each call overwrites its fields, and the tunnel
     * branches replace it with whatever TunnelRound or TunnelCube return.
     */
    private static myObject3D res = new myObject3D();


    //usando tipo 16x32 como sendo um bloco de 7x3.5x10.5
    private static float larguraY = 0.09375f;//(24.0f/256);
    /**
     * Size of the current tile region in UV units. It starts at 16 and 24 pixels of 256, and every
     * setTexture call overwrites both (to a height of 24 or 8 pixels). uvSet and setTextureLadoEsp
     * read whatever value was set last.
     */
    private static float larguraX = 0.0625f;//(16.0f/256);


    /**
     * Calls the full overload with every neighbour flag false, so none of the neighbour-dependent
     * shading in getObj is applied.
     */
    public static myObject3D getObj(int id, int setor, int textId) {
        return getObj(id, setor, false, false, false, false, textId);
    }

    /**
     * Returns face setor of block type id, textured from sheet entry textId and shaded from the
     * neighbour flags. The returned object and its oas array are shared and are retextured and
     * refilled by the next call, so a result must be consumed before calling again. Sectors 1–3
     * are resolved for every id; the id branches then choose obj, oas and altura for their own
     * sectors.
     */
    public static myObject3D getObj(int id, int setor, boolean acima, boolean esq, boolean abaixo, boolean dir, int textId) {

        // Returns at once with a null obj; oas and altura keep whatever the previous call left.
        if (id == Platforms.NO_OBJ) {
            res.obj = null;
            return res;
        } else {
            // Cleared so that a sector no branch handles comes back with a null obj; oas is not
            // cleared, so callers need to test obj rather than oas.
            res.obj = null;
        }

        // Tunnel helpers are initialised first, then every face is built by criaSprite, which
        // centres the quad on its origin; the origin offsets below lift the taller pieces.
        if (!iniciou) {
            iniciou = true;
            TunnelRound.init();
            TunnelCube.init();
            // Unrotated face in the XY plane, 7 by 1 units centred on the origin.
            obj = criaSprite(largurablocos, alturablocos, false);
            obj_oas = new float[24];

            objdir = criaSprite(comprimentoblocos, alturablocos, false);
            // A quarter turn about Y, in opposite directions for objdir and objesq, so the two
            // side faces point opposite ways along X.
            objdir.rotateY((float) (-Math.PI * 0.5));
            objdir_oas = new float[24];

            objesq = criaSprite(comprimentoblocos, alturablocos, false);
            objesq.rotateY((float) (Math.PI * 0.5));
            objesq_oas = new float[24];

            objup = criaSprite(largurablocos, comprimentoblocos, false);
            // A quarter turn about X lays the top face flat in the XZ plane.
            objup.rotateX((float) (Math.PI * 0.5));
            objup_oas = new float[24];

            float altura2 = alturablocos2;
            objup2 = criaSprite(largurablocos, comprimentoblocos, false);
            objup2.rotateX((float) (Math.PI * 0.5));
            SimpleVector ttt = objup2.getOrigin();
            // jPCT's y axis points down, so subtracting altura2 (3.5) lifts objup2 one level above
            // objup, in the same direction the stacked side faces are moved.
            ttt.y -= altura2;
            objup2.setOrigin(ttt);
            objup2_oas = new float[24];

            obj2 = criaSprite(largurablocos, altura2, false);
            ttt = obj2.getOrigin();
            // Worked example: criaSprite leaves the origin y at -1.75, and subtracting 1.75 + 0.5
            // gives -4.0, so the 3.5-tall quad spans y -4.0..-0.5 and meets obj's span of
            // -0.5..0.5.
            ttt.y -= altura2 * 0.5f + alturablocos * 0.5f;
            obj2.setOrigin(ttt);
            obj2_oas = new float[24];

            // The lava copies get the same geometry but are textured once below and never
            // retextured by later calls.
            obj2_lava = criaSprite(largurablocos, altura2, false);
            ttt = obj2_lava.getOrigin();
            ttt.y -= altura2 * 0.5f + alturablocos * 0.5f;
            obj2_lava.setOrigin(ttt);

            objdir2 = criaSprite(comprimentoblocos, altura2, false);
            objdir2.rotateY((float) (-Math.PI * 0.5));
            ttt = objdir2.getOrigin();
            ttt.y -= altura2 * 0.5f + alturablocos * 0.5f;
            objdir2.setOrigin(ttt);
            objdir2_oas = new float[24];

            objdir2_lava = criaSprite(comprimentoblocos, altura2, false);
            objdir2_lava.rotateY((float) (-Math.PI * 0.5));
            ttt = objdir2_lava.getOrigin();
            ttt.y -= altura2 * 0.5f + alturablocos * 0.5f;
            objdir2_lava.setOrigin(ttt);

            objesq2 = criaSprite(comprimentoblocos, altura2, false);
            objesq2.rotateY((float) (Math.PI * 0.5));
            ttt = objesq2.getOrigin();
            ttt.y -= altura2 * 0.5f + alturablocos * 0.5f;
            objesq2.setOrigin(ttt);
            objesq2_oas = new float[24];

            objesq2_lava = criaSprite(comprimentoblocos, altura2, false);
            objesq2_lava.rotateY((float) (Math.PI * 0.5));
            ttt = objesq2_lava.getOrigin();
            ttt.y -= altura2 * 0.5f + alturablocos * 0.5f;
            objesq2_lava.setOrigin(ttt);

            // altura3 is 7.0, so objup3 is lifted two levels, level with the top of obj3.
            float altura3 = altura2 * 2;
            objup3 = criaSprite(largurablocos, comprimentoblocos, false);
            objup3.rotateX((float) (Math.PI * 0.5));
            ttt = objup3.getOrigin();
            ttt.y -= altura3;
            objup3.setOrigin(ttt);
            objup3_oas = new float[24];

            obj3 = criaSprite(largurablocos, altura3, false);
            ttt = obj3.getOrigin();
            // obj3: origin y -3.5 - (3.5 + 0.5) = -7.5, so it spans y -7.5..-0.5, the same range
            // as obj2 and obj32 together.
            ttt.y -= altura3 * 0.5f + alturablocos * 0.5f;
            obj3.setOrigin(ttt);
            obj3_oas = new float[24];

            obj3_lava = criaSprite(largurablocos, altura3, false);
            ttt = obj3_lava.getOrigin();
            ttt.y -= altura3 * 0.5f + alturablocos * 0.5f;
            obj3_lava.setOrigin(ttt);

            objdir3 = criaSprite(comprimentoblocos, altura3, false);
            objdir3.rotateY((float) (-Math.PI * 0.5));
            ttt = objdir3.getOrigin();
            ttt.y -= altura3 * 0.5f + alturablocos * 0.5f;
            objdir3.setOrigin(ttt);
            objdir3_oas = new float[24];

            objdir3_lava = criaSprite(comprimentoblocos, altura3, false);
            objdir3_lava.rotateY((float) (-Math.PI * 0.5));
            ttt = objdir3_lava.getOrigin();
            ttt.y -= altura3 * 0.5f + alturablocos * 0.5f;
            objdir3_lava.setOrigin(ttt);

            objesq3 = criaSprite(comprimentoblocos, altura3, false);
            objesq3.rotateY((float) (Math.PI * 0.5));
            ttt = objesq3.getOrigin();
            ttt.y -= altura3 * 0.5f + alturablocos * 0.5f;
            objesq3.setOrigin(ttt);
            objesq3_oas = new float[24];

            objesq3_lava = criaSprite(comprimentoblocos, altura3, false);
            objesq3_lava.rotateY((float) (Math.PI * 0.5));
            ttt = objesq3_lava.getOrigin();
            ttt.y -= altura3 * 0.5f + alturablocos * 0.5f;
            objesq3_lava.setOrigin(ttt);

            // altura3 is reused as 7.0 - 3.5 = 3.5 for the 32 pieces.
            altura3 = altura3 - altura2;
            obj32 = criaSprite(largurablocos, altura3, false);
            ttt = obj32.getOrigin();
            // The extra altura3 moves the piece one more level: -1.75 - (1.75 + 0.5 + 3.5) = -7.5,
            // so obj32 spans y -7.5..-4.0, the upper half of obj3, directly above obj2.
            ttt.y -= (altura3 * 0.5f + alturablocos * 0.5f + altura3);
            obj32.setOrigin(ttt);
            obj32_oas = new float[24];

            obj32_lava = criaSprite(largurablocos, altura3, false);
            ttt = obj32_lava.getOrigin();
            ttt.y -= (altura3 * 0.5f + alturablocos * 0.5f + altura3);
            obj32_lava.setOrigin(ttt);

            objdir32 = criaSprite(comprimentoblocos, altura3, false);
            objdir32.rotateY((float) (-Math.PI * 0.5));
            ttt = objdir32.getOrigin();
            ttt.y -= (altura3 * 0.5f + alturablocos * 0.5f + altura3);
            objdir32.setOrigin(ttt);
            objdir32_oas = new float[24];

            objdir32_lava = criaSprite(comprimentoblocos, altura3, false);
            objdir32_lava.rotateY((float) (-Math.PI * 0.5));
            ttt = objdir32_lava.getOrigin();
            ttt.y -= (altura3 * 0.5f + alturablocos * 0.5f + altura3);
            objdir32_lava.setOrigin(ttt);

            objesq32 = criaSprite(comprimentoblocos, altura3, false);
            objesq32.rotateY((float) (Math.PI * 0.5));
            ttt = objesq32.getOrigin();
            ttt.y -= (altura3 * 0.5f + alturablocos * 0.5f + altura3);
            objesq32.setOrigin(ttt);
            objesq32_oas = new float[24];

            objesq32_lava = criaSprite(comprimentoblocos, altura3, false);
            objesq32_lava.rotateY((float) (Math.PI * 0.5));
            ttt = objesq32_lava.getOrigin();
            ttt.y -= (altura3 * 0.5f + alturablocos * 0.5f + altura3);
            objesq32_lava.setOrigin(ttt);

            // Starting textures from cell (0, 0); the plain faces are retextured for their real
            // cell on each getObj call.
            setTexture(obj, "sheet", 0, 0, 1, false);
            setTexture(objdir, "sheet", 0, 0, 2, false);
            setTexture(objesq, "sheet", 0, 0, 3, false);
            setTexture(objup, "sheet", 0, 0, 0, false);
            setTexture(objup2, "sheet", 0, 0, 0, false);
            setTexture(obj2, "sheet", 0, 0, 1, false);
            setTexture(objdir2, "sheet", 0, 0, 2, false);

            // Sheet row and column of the lava tile, used once for all lava faces.
            int linhaLava = Textures.getLinha(Textures.lava);
            int linhaCol = Textures.getColuna(Textures.lava);

            // setTextureLadoEsp reads larguraX and larguraY as the preceding setTexture call left
            // them (objdir2, sector 2: 16/256 and 8/256). Moving these lines next to a setTexture
            // call with another sector changes the lava UVs.
            setTextureLadoEsp(obj2_lava, "sheet", linhaLava, linhaCol, 0);//centro
            setTextureLadoEsp(obj32_lava, "sheet", linhaLava, linhaCol, 0);//centro
            setTextureLadoEsp(obj3_lava, "sheet", linhaLava, linhaCol, 1);//centro, 3
            setTextureLadoEsp(objdir2_lava, "sheet", linhaLava, linhaCol, 2);//lateral2
            setTextureLadoEsp(objesq2_lava, "sheet", linhaLava, linhaCol, -2);//lateral2, refletido!
            setTextureLadoEsp(objdir32_lava, "sheet", linhaLava, linhaCol, 2);//lateral2
            setTextureLadoEsp(objesq32_lava, "sheet", linhaLava, linhaCol, -2);//lateral2, refletido
            setTextureLadoEsp(objdir3_lava, "sheet", linhaLava, linhaCol, 3);//lateral,3
            setTextureLadoEsp(objesq3_lava, "sheet", linhaLava, linhaCol, -3);//lateral,3, refletido

            setTexture(objesq2, "sheet", 0, 0, 3, false);
            setTexture(objup3, "sheet", 0, 0, 0, false);
            setTexture(obj3, "sheet", 0, 0, 1, false);
            setTexture(objdir3, "sheet", 0, 0, 2, false);
            setTexture(objesq3, "sheet", 0, 0, 3, false);

            setTexture(obj32, "sheet", 0, 0, 1, false);
            setTexture(objdir32, "sheet", 0, 0, 2, false);
            setTexture(objesq32, "sheet", 0, 0, 3, false);


            // objup4 is lifted three levels (10.5 units); only sector -99 of plat_alto2 returns
            // it.
            float altura4 = altura2 * 3;
            objup4 = criaSprite(largurablocos, comprimentoblocos, false);
            objup4.rotateX((float) (Math.PI * 0.5));
            ttt = objup4.getOrigin();
            ttt.y -= altura4;
            objup4.setOrigin(ttt);
            objup4_oas = new float[24];
        }


        // textId is split into a sheet row and column by Textures.
        int idLinha = Textures.getLinha(textId);
        int idColuna = Textures.getColuna(textId);
        //Colors
        boolean colors = false;
        // Rows at or above vgacolors select colour mode: the row is rebased to start at 0, and
        // setTexture then samples one texel of the colour block instead of a tile.
        if (idLinha >= Textures.vgacolors) {
            idLinha = idLinha - Textures.vgacolors;
            colors = true;
        }
        //------setores basicos por altura--------
        if (setor == 1) {
            setTexture(obj, "sheet", idLinha, idColuna, 1, colors);
            res.obj = obj;
            res.oas = obj_oas;
            // The arrays are reused between calls, so all 24 values go back to 1 first; otherwise
            // shading from an earlier call with other neighbours would remain.
            for (int i = 0; i < obj_oas.length; i++) {
                obj_oas[i] = 1;
            }
            setAOValues(obj_oas, 0, 0, 0.3f, 0);
            res.altura = 0;
        }
        if (setor == 2) {
            setTexture(objdir, "sheet", idLinha, idColuna, 2, colors);
            res.obj = objdir;
            res.oas = objdir_oas;
            for (int i = 0; i < objdir_oas.length; i++) {
                objdir_oas[i] = 1;
            }
            setAOValues(objdir_oas, 0, 0, 0.3f, 0);
            res.altura = 0;
        }
        if (setor == 3) {
            setTexture(objesq, "sheet", idLinha, idColuna, 3, colors);
            res.obj = objesq;
            res.oas = objesq_oas;
            for (int i = 0; i < objesq_oas.length; i++) {
                objesq_oas[i] = 1;
            }
            setAOValues(objesq_oas, 0, 0, 0.3f, 0);
            res.altura = 0;
        }

        // plat1 and the other id branches below may replace res.obj for their own sectors, and
        // each sets altura.
        if (id == Platforms.plat1) {

            //fundo
            if (setor == 0) {
                setTexture(objup, "sheet", idLinha, idColuna, 0, colors);
                res.obj = objup;
                res.oas = objup_oas;
                for (int i = 0; i < objup_oas.length; i++) {
                    objup_oas[i] = 1;
                }
                // acima writes channel 0 (0 on the y=0 edge, 1 on the far edge). esq writes
                // channel 1 (1 on the x=scalex edge, 0 on the x=0 edge), and dir writes channel 3
                // (the reverse of channel 1).
                if (acima) {
                    setAOValues(objup_oas, 0, 1, 0, 0);
                }
                if (esq) {
                    setAOValues(objup_oas, 1, 1, 0, 0);
                }
                if (dir) {
                    setAOValues(objup_oas, 3, 1, 0, 0);
                }
            }

            // Top face at sector 4; with acima only single corners keep a value of 1 in channels 1
            // and 3.
            if (setor == 4) {
                setTexture(objup, "sheet", idLinha, idColuna, 0, colors);
                res.obj = objup;
                res.oas = objup_oas;
                for (int i = 0; i < objup_oas.length; i++) {
                    objup_oas[i] = 1;
                }
                // Channel 1 is 1 only at vertex 4, the (scalex, scaley) corner; channel 3 is 1
                // only at vertices 2 and 3, which both sit at the (0, scaley) corner; channels 0
                // and 2 stay 1.
                if (acima) {
                    objup_oas[1] = 0;
                    objup_oas[5] = 0;
                    objup_oas[9] = 0;
                    objup_oas[13] = 0;
                    objup_oas[17] = 1;
                    objup_oas[21] = 0;
                    //over 1, under 0
                    objup_oas[3] = 0;
                    objup_oas[7] = 0;
                    objup_oas[11] = 1;
                    objup_oas[15] = 1;
                    objup_oas[19] = 0;
                    objup_oas[23] = 0;
                } else {
                    // With Max and Min both 0, channels 1 and 3 become 0 on every vertex.
                    setAOValues(objup_oas, 1, 0, 0, 0);
                    setAOValues(objup_oas, 3, 0, 0, 0);
                }
            }
            res.altura = 0;
        }

        //------------------------------------plataforma alta

        if (id == Platforms.plat_alto1) {

            //fundo
            if (setor == 0) {
                setTexture(objup2, "sheet", idLinha, idColuna, 0, colors);
                res.obj = objup2;
                res.oas = objup2_oas;
                for (int i = 0; i < objup2_oas.length; i++) {
                    objup2_oas[i] = 1;
                }
                if (acima) {
                    setAOValues(objup2_oas, 0, 1, 0, 0);
                }
                if (esq) {
                    setAOValues(objup2_oas, 1, 1, 0, 0);
                }
                if (dir) {
                    setAOValues(objup2_oas, 3, 1, 0, 0);
                }
            }

            if (setor == 4) {
                // The lava face was textured during setup and is returned unchanged, shaded
                // through the plain face's array.
                if (textId == Textures.lava) {
                    res.obj = obj2_lava;
                } else {
                    setTexture(obj2, "sheet", idLinha, idColuna, 1, colors);
                    res.obj = obj2;
                }
                res.oas = obj2_oas;
                for (int i = 0; i < obj2_oas.length; i++) {
                    obj2_oas[i] = 1;
                }
                if (abaixo) {
                    // Channel 2 with Max 1 and Min 0: vertices 0, 1 and 5 on the y=0 edge get 1,
                    // vertices 2–4 get 0.
                    setAOValues(obj2_oas, 2, 1, 0, 0);
                }
            }

            if (setor == 5) {
                if (textId == Textures.lava) {
                    res.obj = objdir2_lava;
                } else {
                    setTexture(objdir2, "sheet", idLinha, idColuna, 2, colors);
                    res.obj = objdir2;
                }
                res.oas = objdir2_oas;
                for (int i = 0; i < objdir2_oas.length; i++) {
                    objdir2_oas[i] = 1;
                }
                if (abaixo) {
                    setAOValues(objdir2_oas, 2, 1, 0, 0);
                }
            }
            if (setor == 6) {
                if (textId == Textures.lava) {
                    res.obj = objesq2_lava;
                } else {
                    setTexture(objesq2, "sheet", idLinha, idColuna, 3, colors);
                    res.obj = objesq2;
                }
                res.oas = objesq2_oas;
                for (int i = 0; i < objesq2_oas.length; i++) {
                    objesq2_oas[i] = 1;
                }
                if (abaixo) {
                    setAOValues(objesq2_oas, 2, 1, 0, 0);
                }
            }

            // Sectors 11 and 12 return the same side objects as 5 and 6, but the y=0 edge gets 0.3
            // instead of 1.
            if (setor == 11) {
                if (textId == Textures.lava) {
                    res.obj = objdir2_lava;
                } else {
                    setTexture(objdir2, "sheet", idLinha, idColuna, 2, colors);
                    res.obj = objdir2;
                }
                res.oas = objdir2_oas;
                for (int i = 0; i < objdir2_oas.length; i++) {
                    objdir2_oas[i] = 1;
                }
                if (abaixo) {
                    setAOValues(objdir2_oas, 2, 0.3f, 0, 0);
                }
            }
            if (setor == 12) {
                if (textId == Textures.lava) {
                    res.obj = objesq2_lava;
                } else {
                    setTexture(objesq2, "sheet", idLinha, idColuna, 3, colors);
                    res.obj = objesq2;
                }
                res.oas = objesq2_oas;
                for (int i = 0; i < objesq2_oas.length; i++) {
                    objesq2_oas[i] = 1;
                }
                if (abaixo) {
                    setAOValues(objesq2_oas, 2, 0.3f, 0, 0);
                }
            }
            // altura by block type: 0 for plat1, 1 for plat_alto1, 2 for plat_alto2.
            res.altura = 1;
        }

        if (id == Platforms.plat_alto2) {

            //fundo
            if (setor == 0) {
                // Unlike the other top faces, this one ignores the neighbour flags.
                setTexture(objup3, "sheet", idLinha, idColuna, 0, colors);
                res.obj = objup3;
                res.oas = objup3_oas;
                for (int i = 0; i < objup3_oas.length; i++) {
                    objup3_oas[i] = 1;
                }
            }


            // In plat_alto2, sectors 7–9 return the full-height 3 pieces, while 4–6 return only
            // their upper halves (the 32 pieces).
            if (setor == 7) {
                if (textId == Textures.lava) {
                    res.obj = obj3_lava;
                } else {
                    setTexture(obj3, "sheet", idLinha, idColuna, 1, colors);
                    res.obj = obj3;
                }
                res.oas = obj3_oas;
                for (int i = 0; i < obj3_oas.length; i++) {
                    obj3_oas[i] = 1;
                }
                if (abaixo) {
                    // Max is 2 here, so the y=0 edge values reach 2, compared with 1 on the 32 and
                    // plat_alto1 pieces.
                    setAOValues(obj3_oas, 2, 2, 0, 0);
                }
            }

            if (setor == 8) {
                if (textId == Textures.lava) {
                    res.obj = objdir3_lava;
                } else {
                    setTexture(objdir3, "sheet", idLinha, idColuna, 2, colors);
                    res.obj = objdir3;
                }
                res.oas = objdir3_oas;
                for (int i = 0; i < objdir3_oas.length; i++) {
                    objdir3_oas[i] = 1;
                }
                if (abaixo) {
                    setAOValues(objdir3_oas, 2, 2, 0, 0);
                }
            }
            if (setor == 9) {
                if (textId == Textures.lava) {
                    res.obj = objesq3_lava;
                } else {
                    setTexture(objesq3, "sheet", idLinha, idColuna, 3, colors);
                    res.obj = objesq3;
                }
                res.oas = objesq3_oas;
                for (int i = 0; i < objesq3_oas.length; i++) {
                    objesq3_oas[i] = 1;
                }
                if (abaixo) {
                    setAOValues(objesq3_oas, 2, 2, 0, 0);
                }
            }
            if (setor == 4) {
                if (textId == Textures.lava) {
                    res.obj = obj32_lava;
                } else {
                    setTexture(obj32, "sheet", idLinha, idColuna, 1, colors);
                    res.obj = obj32;
                }
                res.oas = obj32_oas;
                for (int i = 0; i < obj32_oas.length; i++) {
                    obj32_oas[i] = 1;
                }
                if (abaixo) {
                    setAOValues(obj32_oas, 2, 1, 0, 0);
                }
            }

            if (setor == 5) {
                if (textId == Textures.lava) {
                    res.obj = objdir32_lava;
                } else {
                    setTexture(objdir32, "sheet", idLinha, idColuna, 2, colors);
                    res.obj = objdir32;
                }
                res.oas = objdir32_oas;
                for (int i = 0; i < objdir32_oas.length; i++) {
                    objdir32_oas[i] = 1;
                }
                if (abaixo) {
                    setAOValues(objdir32_oas, 2, 1, 0, 0);
                }
            }
            if (setor == 6) {
                if (textId == Textures.lava) {
                    res.obj = objesq32_lava;
                } else {
                    setTexture(objesq32, "sheet", idLinha, idColuna, 3, colors);
                    res.obj = objesq32;
                }
                res.oas = objesq32_oas;
                for (int i = 0; i < objesq32_oas.length; i++) {
                    objesq32_oas[i] = 1;
                }
                if (abaixo) {
                    setAOValues(objesq32_oas, 2, 1, 0, 0);
                }
            }

            // Sectors 11 and 12 reuse the full-height 3 side pieces with the weaker 0.3 value.
            if (setor == 11) {
                if (textId == Textures.lava) {
                    res.obj = objdir3_lava;
                } else {
                    setTexture(objdir3, "sheet", idLinha, idColuna, 2, colors);
                    res.obj = objdir3;
                }
                res.oas = objdir3_oas;
                for (int i = 0; i < objdir3_oas.length; i++) {
                    objdir3_oas[i] = 1;
                }
                if (abaixo) {
                    setAOValues(objdir3_oas, 2, 0.3f, 0, 0);
                }
            }
            if (setor == 12) {
                if (textId == Textures.lava) {
                    res.obj = objesq3_lava;
                } else {
                    setTexture(objesq3, "sheet", idLinha, idColuna, 3, colors);
                    res.obj = objesq3;
                }
                res.oas = objesq3_oas;
                for (int i = 0; i < objesq3_oas.length; i++) {
                    objesq3_oas[i] = 1;
                }
                if (abaixo) {
                    setAOValues(objesq3_oas, 2, 0.3f, 0, 0);
                }
            }

            //fundo
            if (setor == -99) {
                // Sector -99 is the only case that returns objup4, the top face three levels up,
                // shaded by the same flags as the other top faces.
                setTexture(objup4, "sheet", idLinha, idColuna, 0, colors);
                res.obj = objup4;
                res.oas = objup4_oas;
                for (int i = 0; i < objup4_oas.length; i++) {
                    objup4_oas[i] = 1;
                }
                if (acima) {
                    setAOValues(objup4_oas, 0, 1, 0, 0);
                }
                if (esq) {
                    setAOValues(objup4_oas, 1, 1, 0, 0);
                }
                if (dir) {
                    setAOValues(objup4_oas, 3, 1, 0, 0);
                }
            }


            res.altura = 2;
        }


        //------------------------------------tunel
        if (id == Platforms.tunnel1) {

            // The tunnel helper may return a different result object; its UVs are then moved from
            // cell (0, 0) to this cell by setTunnelTexture.
            if (setor == 0) {
                res = TunnelRound.getMyObject(res, acima, dir, esq);
                setTunnelTexture(res.obj, "sheet", idLinha, idColuna, colors);
            }
            res.altura = 1;
        }
        if (id == Platforms.tunnel2) {

            if (setor == 0) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 1, 1, 1);
                setTunnelTexture(res.obj, "sheet", idLinha, idColuna, colors);
            }
            res.altura = 1;
        }
        if (id == Platforms.tunnel_merged_c) {

            if (setor == 0) {
                // The merged tunnel ids c, d and e differ only in the last argument, 0, 1 or 2.
                res = TunnelCube.getMyMergedTunnelObject(res, acima, 0);
                setTunnelTexture(res.obj, "sheet", idLinha, idColuna, colors);
            }
            res.altura = 1;
        }
        if (id == Platforms.tunnel_merged_d) {

            if (setor == 0) {
                res = TunnelCube.getMyMergedTunnelObject(res, acima, 1);
                setTunnelTexture(res.obj, "sheet", idLinha, idColuna, colors);
            }
            res.altura = 1;
        }
        if (id == Platforms.tunnel_merged_e) {

            if (setor == 0) {
                res = TunnelCube.getMyMergedTunnelObject(res, acima, 2);
                setTunnelTexture(res.obj, "sheet", idLinha, idColuna, colors);
            }
            res.altura = 1;
        }

        if (id == Platforms.tunnel3) {

            // Each handled sector picks a different triple of trailing arguments for
            // TunnelCube.getMyObject.
            if (setor == 0) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 2, 2, 2);
            }

            //laterais
            if (setor == 4) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 2, 1, 1);
            }
            if (setor == 5) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 2, 2, 1);
            }
            if (setor == 6) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 2, 1, 2);
            }

            //laterais do topo
            if (setor == 9) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 2, 2, 1);
            }
            if (setor == 10) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 2, 1, 2);
            }

            //topo
            if (setor == 11) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 2, 2, 2);
            }

            // The sector 1–3 faces are already at their tile, so only the tunnel pieces are
            // shifted to it here. res.obj must not be null here.
            if (setor < 1 || setor > 3) setTunnelTexture(res.obj, "sheet", idLinha, idColuna, colors);
            // altura is 2 for tunnel3; tunnel4 below uses 3.
            res.altura = 2;
        }


        if (id == Platforms.tunnel4) {

            if (setor == 0) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 3, 2, 2);
            }

            //laterais
            if (setor == 4) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 3, 1, 1);
            }
            if (setor == 5) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 3, 2, 1);
            }
            if (setor == 6) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 3, 1, 2);
            }
            if (setor == 7) {
                // tunnel4 also handles sectors 7 and 8, which pass the value 3 in one of the last
                // two arguments.
                res = TunnelCube.getMyObject(res, acima, dir, esq, 3, 2, 3);
            }
            if (setor == 8) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 3, 3, 2);
            }

            //laterais do topo
            if (setor == 9) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 3, 3, 1);
            }
            if (setor == 10) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 3, 1, 3);
            }

            //topo
            if (setor == 11) {
                res = TunnelCube.getMyObject(res, acima, dir, esq, 3, 3, 3);
            }

            // As in tunnel3, the faces for sectors 1–3 were already textured above, so only the
            // tunnel pieces are shifted.
            if (setor < 1 || setor > 3) setTunnelTexture(res.obj, "sheet", idLinha, idColuna, colors);
            res.altura = 3;
        }


        return res;
    }

    /**
     * Writes channel qual (0–3) for the six vertices of quad quadN, at indices qual, qual+4, …,
     * qual+20 from offset quadN*24. Any other qual writes nothing. data must hold at least
     * quadN*24 + 24 entries.
     */
    public static void setAOValues(float[] data, int qual, float Max, float Min, int quadN) {

        quadN *= 24;

        // Vertex patterns: channel 0 is Min, Min, Max, Max, Max, Min; channel 1 is Max, Min, Min,
        // Min, Max, Max; channel 2 is the reverse of channel 0 and channel 3 the reverse of
        // channel 1. On an unmirrored criaSprite quad the vertices are (sx,0), (0,0), (0,sy),
        // (0,sy), (sx,sy), (sx,0), so channel 0 puts Min on the y=0 edge.
        if (qual == 0) {
            data[0 + quadN] = Min;
            data[4 + quadN] = Min;
            data[8 + quadN] = Max;

            data[12 + quadN] = Max;
            data[16 + quadN] = Max;
            data[20 + quadN] = Min;
        }
        if (qual == 1) {
            data[1 + quadN] = Max;
            data[5 + quadN] = Min;
            data[9 + quadN] = Min;

            data[13 + quadN] = Min;
            data[17 + quadN] = Max;
            data[21 + quadN] = Max;
        }
        if (qual == 2) {
            data[2 + quadN] = Max;
            data[6 + quadN] = Max;
            data[10 + quadN] = Min;

            data[14 + quadN] = Min;
            data[18 + quadN] = Min;
            data[22 + quadN] = Max;
        }
        if (qual == 3) {
            data[3 + quadN] = Min;
            data[7 + quadN] = Max;
            data[11 + quadN] = Max;

            data[15 + quadN] = Max;
            data[19 + quadN] = Min;
            data[23 + quadN] = Min;


        }


    }


    /**
     * Appends nine position values and six UV values to the scratch lists; criaSprite calls it
     * twice per quad.
     */
    private static void addTriangle(SimpleVector vect1, float uv1x, float uv1y, SimpleVector vect2, float uv2x, float uv2y, SimpleVector vect3, float uv3x, float uv3y) {

        coordinates.add(vect1.x);
        coordinates.add(vect1.y);
        coordinates.add(vect1.z);

        coordinates.add(vect2.x);
        coordinates.add(vect2.y);
        coordinates.add(vect2.z);

        coordinates.add(vect3.x);
        coordinates.add(vect3.y);
        coordinates.add(vect3.z);


        uvs.add(uv1x);
        uvs.add(uv1y);
        uvs.add(uv2x);
        uvs.add(uv2y);
        uvs.add(uv3x);
        uvs.add(uv3y);


    }

    /**
     * Builds a scalex by scaley quad in the XY plane from two triangles with six unshared vertices
     * and indices 0..5, centred on its origin. espelho mirrors the vertex layout and inverts
     * culling. A square request of GameConfigs.tiles_wh on both sides reuses the tradicional
     * template once it exists.
     */
    public static Object3D criaSprite(float scalex, float scaley, boolean espelho) {
        Object3D res;

        // The geometry is built from scratch unless both sides equal tiles_wh and a template
        // already exists.
        if (scalex != GameConfigs.tiles_wh || scaley != GameConfigs.tiles_wh || tradicional == null) {
            if (espelho) {
                vect3.set(scalex, scaley, 0);
                vect2.set(scalex, 0, 0);
                vect1.set(0, 0, 0);
            } else {
                vect3.set(0, scaley, 0);
                vect2.set(0, 0, 0);
                vect1.set(scalex, 0, 0);
            }


            // UVs cover the whole 0..1 range; getObj later replaces them through setTexture or
            // setTextureLadoEsp.
            uv1.set(1, 0, 0);
            uv2.set(0, 0, 0);
            uv3.set(0, 1, 0);

            addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y);

            if (espelho) {
                vect3.set(0, 0, 0);
                vect2.set(0, scaley, 0);
                vect1.set(scalex, scaley, 0);
            } else {
                vect3.set(scalex, 0, 0);
                vect2.set(scalex, scaley, 0);
                vect1.set(0, scaley, 0);
            }


            uv1.set(0, 1, 0);
            uv2.set(1, 1, 0);
            uv3.set(1, 0, 0);

            addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y);

            // Two triangles times three vertices times three floats gives 18 values, so ind is 6
            // and the indices run 0..5.
            int i = coordinates.size();
            int ind = i / 3;

            float[] coords = new float[i];
            i = 0;
            for (Float f : coordinates) {
                coords[i] = f;
                i++;
            }

            float[] uv = new float[uvs.size()];
            i = 0;
            for (Float f2 : uvs) {
                uv[i] = f2;
                i++;
            }

            indices = new int[ind];

            for (i = 0; i < ind; i++) {
                indices[i] = i;
            }

            res = new Object3D(coords, uv, indices, -1);
            res.calcCenter();
            // The origin is set to minus half the size, so the quad spans -sx/2..sx/2 and
            // -sy/2..sy/2; a 7 by 1 face spans x -3.5..3.5 and y -0.5..0.5. getObj adds further
            // offsets to this origin.
            res.setOrigin(new SimpleVector(-scalex * 0.5f, -scaley * 0.5f, 0.0f));
            res.calcNormals();
            res.clearTranslation();


            // addTriangle only appends, so the scratch state is emptied here for the next build.
            coordinates.clear();
            uvs.clear();
            indices = null;

            // The first tiles_wh square built here becomes the template for later square requests.
            if (tradicional == null && scalex == GameConfigs.tiles_wh && scaley == GameConfigs.tiles_wh) {
                tradicional = res.cloneObject();
            }
            if (espelho) {
                res.invertCulling(true);
            }

        } else {
            // Template path: returns a clone without touching the scratch lists.
            res = tradicional.cloneObject();
            return res;
        }
        return res;
    }

    /**
     * Builds the same quad as criaSprite, from the same scratch state, and shares the tradicional
     * field; whichever of the two first builds a tiles_wh square fills the template for both.
     */
    public static Object3D criaSpriteTradicional(float scalex, float scaley, boolean espelho) {
        Object3D res;

        if (scalex != GameConfigs.tiles_wh || scaley != GameConfigs.tiles_wh || tradicional == null) {
            if (espelho) {
                vect3.set(scalex, scaley, 0);
                vect2.set(scalex, 0, 0);
                vect1.set(0, 0, 0);
            } else {
                vect3.set(0, scaley, 0);
                vect2.set(0, 0, 0);
                vect1.set(scalex, 0, 0);
            }


            uv1.set(1, 0, 0);
            uv2.set(0, 0, 0);
            uv3.set(0, 1, 0);

            addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y);

            if (espelho) {
                vect3.set(0, 0, 0);
                vect2.set(0, scaley, 0);
                vect1.set(scalex, scaley, 0);
            } else {
                vect3.set(scalex, 0, 0);
                vect2.set(scalex, scaley, 0);
                vect1.set(0, scaley, 0);
            }


            uv1.set(0, 1, 0);
            uv2.set(1, 1, 0);
            uv3.set(1, 0, 0);

            addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y);

            int i = coordinates.size();
            int ind = i / 3;

            float[] coords = new float[i];
            i = 0;
            for (Float f : coordinates) {
                coords[i] = f;
                i++;
            }

            float[] uv = new float[uvs.size()];
            i = 0;
            for (Float f2 : uvs) {
                uv[i] = f2;
                i++;
            }

            indices = new int[ind];

            for (i = 0; i < ind; i++) {
                indices[i] = i;
            }

            res = new Object3D(coords, uv, indices, -1);
            res.calcCenter();
            res.setOrigin(new SimpleVector(-scalex * 0.5f, -scaley * 0.5f, 0.0f));
            res.calcNormals();
            res.clearTranslation();


            coordinates.clear();
            uvs.clear();
            indices = null;
            if (espelho) {
                res.invertCulling(true);
            }
            if (tradicional == null && scalex == GameConfigs.tiles_wh && scaley == GameConfigs.tiles_wh) {
                tradicional = res.cloneObject();
            }
        } else {
            res = tradicional.cloneObject();
            return res;
        }
        return res;
    }

    //tradiconal é quando existe uma uv unica e ela se repete entre os quadrados de vertices.
    public static void setTextureTradicional(Object3D res, String text_name, float percetIni, float percentF) {

        // Maps the full texture width and a vertical band from 1-percetIni to 1-percentF. For
        // example, 0 and 0.5 give v = 1 along the y=0 edge and v = 0.5 along the y=sy edge. Only
        // polygons 0 and 1 receive UVs.
        int texID = TextureManager.getInstance().getTextureID(text_name);
        res.setTexture(text_name);
        PolygonManager polMan = res.getPolygonManager();

        int maxPolyID = polMan.getMaxPolygonID();

        for (int poly = 0; poly < maxPolyID; poly++) {
            TextureInfo tf = null;
            if (poly == 0) {
                uv1.set(0, 1.0f * (1 - percetIni), 0);
                uv2.set(1.0f, (1.0f * (1 - percetIni)), 0);
                uv3.set(1.0f, (1.0f * (1 - percentF)), 0);
                tf = new TextureInfo(texID, uv1.x, uv1.y, uv2.x, uv2.y, uv3.x, uv3.y);
            }
            if (poly == 1) {
                uv3.set(1.0f, (1.0f * (1 - percentF)), 0);
                uv2.set(0, 1.0f * (1 - percentF), 0);
                uv1.set(0, 1.0f * (1 - percetIni), 0);


                // Reading the vectors as uv3, uv2, uv1 gives polygon 1's vertices (0,sy), (sx,sy),
                // (sx,0) the UVs (1, 1-F), (0, 1-F), (0, 1-I), which match polygon 0 at the shared
                // corners.
                tf = new TextureInfo(texID, uv3.x, uv3.y, uv2.x, uv2.y, uv1.x, uv1.y);
            }

            polMan.setPolygonTexture(poly, tf);
        }

    }

    /**
     * Places four corner UVs on a two-polygon quad: polygon 0 gets corners 1, 2, 3 and polygon 1
     * gets 3, 4, 1. On an unmirrored criaSprite quad, corner 1 lands on (sx,0), corner 2 on (0,0),
     * corner 3 on (0,sy) and corner 4 on (sx,sy).
     */
    public static void setTextureQuad(Object3D res, String text_name, float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4) {

        int texID = TextureManager.getInstance().getTextureID(text_name);
        res.setTexture(text_name);
        PolygonManager polMan = res.getPolygonManager();

        for (int poly = 0; poly < 2; poly++) {
            TextureInfo tf = null;
            if (poly == 0) {
                tf = new TextureInfo(texID, u1, v1, u2, v2, u3, v3);
            }
            if (poly == 1) {
                tf = new TextureInfo(texID, u3, v3, u4, v4, u1, v1);
            }

            polMan.setPolygonTexture(poly, tf);
        }

    }

    /**
     * Fills uv1–uv3 with three corners of the rectangle from (xini, yini) to (xini+larguraX,
     * yini+larguraY), each pulled inward by text_off. Unmirrored gives (max,max), (min,max),
     * (min,min); mirrored gives (min,min), (max,min), (max,max).
     */
    private static void uvSet(float xini, float yini, boolean espelho) {
        if (!espelho) {
            uv1.set((float) (larguraX + xini - text_offX), (float) (larguraY + yini - text_offY), 0);
            uv2.set((float) (xini + text_offX), (float) (larguraY + yini - text_offY), 0);
            uv3.set((float) (xini + text_offX), (float) (yini + text_offY), 0);
        } else {
            uv1.set((float) (xini + text_offX), (float) (yini + text_offY), 0);
            uv2.set((float) (larguraX + xini - text_offX), (float) (yini + text_offY), 0);
            uv3.set((float) (larguraX + xini - text_offX), (float) (larguraY + yini - text_offY), 0);
        }
    }

    /**
     * Maps one 16×32-pixel cell of a 256×256 sheet onto a two-triangle face. Sectors 1–3 take the
     * lower 8 pixels and flip signs, and every other sector takes the upper 24 pixels. In colour
     * mode every vertex samples the same texel.
     */
    public static void setTexture(Object3D res, String text_name, int quallinha, int qualcoluna, int qualsetor, boolean colors) {

        int texID = TextureManager.getInstance().getTextureID(text_name);
        res.setTexture(text_name);
        PolygonManager polMan = res.getPolygonManager();

        int maxPolyID = polMan.getMaxPolygonID();
        // espelho starts true and flips after each polygon, so polygon 0 gets the mirrored corner
        // set and polygon 1 the plain one. On a criaSprite quad this maps x=sx to u=xini, x=0 to
        // u=xini+width, y=0 to v=yini and y=sy to v=yini+height, so both triangles agree at the
        // shared corners.
        boolean espelho = true;

        //y vai aumentar para baixo!
        float tamW = 256;
        float tamH = 256;

        // 1/256 halved gives half a texel, about 0.00195 in UV units.
        text_offX = 1.0 / tamW;// size w
        text_offY = 1.0 / tamH;// size h

        text_offX = text_offX * 0.5;
        text_offY = text_offY * 0.5;

        // Example: column 3, row 2, sector 0 gives xini 48 px and yini 64 px, so u runs
        // 0.1875..0.25 and v runs 0.25..0.34375 before the half-texel inset. Sector 1 in the same
        // cell starts at 88 px and spans v 0.34375..0.375.
        float xini = qualcoluna * 16;
        float yini = (quallinha) * 32;

        float signalX = 1.0f, signalY = 1.0f;


        // Sectors 1–3 use pixel rows 24–31 of the cell. Sector 1 negates both UV components,
        // sector 2 only u, and sector 3 only v.
        if (qualsetor == 1 || qualsetor == 2 || qualsetor == 3) {

            yini += 24.0f;
            if (qualsetor == 1) {
                larguraY = (8.0f / tamH);
                larguraX = (16.0f / tamW);
                signalX = -1.0f;
                signalY = -1.0f;
            } else {
                if (qualsetor == 2) {
                    signalX = -1.0f;
                } else {
                    signalY = -1.0f;
                }

                larguraY = (8.0f / tamH);
                larguraX = (16.0f / tamW);
            }
        } else {
            // Every other sector value, including 0, uses the top 24 pixel rows.
            larguraY = (24.0f / tamH);
            larguraX = (16.0f / tamW);
        }

        xini = xini / tamW;
        yini = yini / tamH;


        if (colors == false) {
            for (int poly = 0; poly < maxPolyID; poly++) {
                TextureInfo tf = null;

                uvSet(xini, yini, espelho);

                // The reversed order for polygons 2 and 3 is only reached on objects with more
                // than two polygons; criaSprite quads have two.
                if (poly == 0 || poly == 1) {//cima
                    tf = new TextureInfo(texID, uv1.x * signalX, uv1.y * signalY, uv2.x * signalX, uv2.y * signalY, uv3.x * signalX, uv3.y * signalY);
                }
                if (poly == 2 || poly == 3) {//baixo
                    tf = new TextureInfo(texID, uv3.x * signalX, uv3.y * signalY, uv2.x * signalX, uv2.y * signalY, uv1.x * signalX, uv1.y * signalY);
                }

                polMan.setPolygonTexture(poly, tf);


                if (espelho) espelho = false;
                else espelho = true;
            }

            return;
        }

        //modo colors...
        float u = ((240 + qualcoluna) + 0.4f) / 256;
        float v = ((248 + quallinha) + 0.4f) / 256;

        for (int poly = 0; poly < maxPolyID; poly++) {
            TextureInfo tf = null;

            if (poly == 0 || poly == 1) {//cima
                tf = new TextureInfo(texID, signalX * u, signalY * v, signalX * u, signalY * v, signalX * u, signalY * v);
            }
            if (poly == 2 || poly == 3) {//baixo
                tf = new TextureInfo(texID, signalX * u, signalY * v, signalX * u, signalY * v, signalX * u, signalY * v);
            }

            polMan.setPolygonTexture(poly, tf);


            if (espelho) espelho = false;
            else espelho = true;
        }


    }

    /**
     * Builds corner UVs from larguraX and larguraY as the last setTexture call left them, starting
     * one column to the right (qualcoluna+1). Sizes in pixels: sector 0 is 15×12, sector 1 is
     * 15×23, ±2 is 31×12 and ±3 is 31×23. Sectors 0 and 1 negate both axes; positive 2 and 3
     * negate v, and negative 2 and 3 negate u.
     */
    public static void setTextureLadoEsp(Object3D res, String text_name, int quallinha, int qualcoluna, int qualsetor) {

        float iniX = larguraX * (qualcoluna + 1);
        float fX = iniX + 15.0f / 256;
        float fX2 = iniX + 31.0f / 256;
        float iniY = larguraY * quallinha;
        float fY = iniY + 12.0f / 256;
        float fY2 = iniY + 23.0f / 256;

        if (qualsetor == 0) {
            setTextureQuad(res, text_name, -iniX, -iniY, -fX, -iniY, -fX, -fY, -iniX, -fY);
        }
        if (qualsetor == 1) {
            setTextureQuad(res, text_name, -iniX, -iniY, -fX, -iniY, -fX, -fY2, -iniX, -fY2);
        }
        if (qualsetor == 2 || qualsetor == -2) {
            // Math.signum turns ±2 or ±3 into ±1; the v sign is always the opposite of the u sign.
            float sigX = Math.signum(qualsetor);
            float sigY = -sigX;
            setTextureQuad(res, text_name, sigX * iniX, sigY * iniY, sigX * fX2, sigY * iniY, sigX * fX2, sigY * fY, sigX * iniX, sigY * fY);
        }
        if (qualsetor == 3 || qualsetor == -3) {
            float sigX = Math.signum(qualsetor);
            float sigY = -sigX;
            setTextureQuad(res, text_name, sigX * iniX, sigY * iniY, sigX * fX2, sigY * iniY, sigX * fX2, sigY * fY2, sigX * iniX, sigY * fY2);
        }

    }


    /**
     * Moves a tunnel mesh's existing UVs by the cell offset (16 px per column, 32 per row), away
     * from zero, so each component keeps its sign. Example: column 2, row 1 gives deltas of 0.125,
     * and (0.05, -0.1) becomes (0.175, -0.225). Each call shifts the current UVs again, and the
     * object's texture name is not changed.
     */
    private static void setTunnelTexture(Object3D res, String text_name, int quallinha, int qualcoluna, boolean colors) {

        int texID = TextureManager.getInstance().getTextureID(text_name);
        PolygonManager polMan = res.getPolygonManager();

        int maxPolyID = polMan.getMaxPolygonID();


        float deltaX = (qualcoluna * 16) / 256.0f;
        float deltaY = quallinha * 32 / 256.0f;

        if (colors == false) {
            for (int poly = 0; poly < maxPolyID; poly++) {


                polMan.getTextureUV(poly, 0, uv1);
                polMan.getTextureUV(poly, 1, uv2);
                polMan.getTextureUV(poly, 2, uv3);

                // A component of exactly 0 counts as positive and moves up.
                if (uv1.x >= 0) uv1.x = uv1.x + deltaX;
                else uv1.x = uv1.x - deltaX;
                if (uv1.y >= 0) uv1.y = uv1.y + deltaY;
                else uv1.y = uv1.y - deltaY;

                if (uv2.x >= 0) uv2.x = uv2.x + deltaX;
                else uv2.x = uv2.x - deltaX;
                if (uv2.y >= 0) uv2.y = uv2.y + deltaY;
                else uv2.y = uv2.y - deltaY;

                if (uv3.x >= 0) uv3.x = uv3.x + deltaX;
                else uv3.x = uv3.x - deltaX;
                if (uv3.y >= 0) uv3.y = uv3.y + deltaY;
                else uv3.y = uv3.y - deltaY;


                TextureInfo tf = new TextureInfo(texID, uv1.x, uv1.y, uv2.x, uv2.y, uv3.x, uv3.y);

                polMan.setPolygonTexture(poly, tf);
            }

            return;
        }

        //se colors
        float u = ((240 + qualcoluna) + 0.4f) / 256;
        float v = ((248 + quallinha) + 0.4f) / 256;

        for (int poly = 0; poly < maxPolyID; poly++) {


            polMan.getTextureUV(poly, 0, uv1);
            polMan.getTextureUV(poly, 1, uv2);
            polMan.getTextureUV(poly, 2, uv3);


            float signalX = 1, signalY = 1, signalX2 = 1, signalY2 = 1, signalX3 = 1, signalY3 = 1;

            if (uv1.x < 0) signalX = -1;
            if (uv1.y < 0) signalY = -1;

            if (uv2.x < 0) signalX2 = -1;
            if (uv2.y < 0) signalY2 = -1;

            if (uv3.x < 0) signalX3 = -1;
            if (uv3.y < 0) signalY3 = -1;

            TextureInfo tf = new TextureInfo(texID, signalX * u, signalY * v, signalX2 * u, signalY2 * v, signalX3 * u, signalY3 * v);

            polMan.setPolygonTexture(poly, tf);
        }

    }

    // alterna o sinal a cada chamada
    public static float getRandomOffset(float offsetBase) {
        // t lies in [0, 120) and the sign alternates on every call, starting positive. The first
        // call returns base + t and the next base - t'. The sign lives in a static field shared by
        // all callers.
        float t = (float) (120.0f * Math.random());

        t *= lastSignal;
        lastSignal *= -1;

        return (t) + offsetBase;
    }

    /**
     * Sign applied by the next getRandomOffset call.
     */
    private static float lastSignal = 1;


    /**
     * false compiles with compile(true, false) and true with compile(false, true); the same flag
     * is then passed to build, which runs after compile.
     */
    public static void initObject(Object3D obj, boolean staticuv) {
        obj.compile(staticuv == false, staticuv);
        obj.build(staticuv);
    }


    /**
     * Copies each polygon of toAdd into master as a new triangle with the same UVs; a criaSprite
     * quad adds two triangles. No texture id is passed to master.addTriangle.
     */
    public static void addCell(Object3D toAdd, Object3D master) {
        PolygonManager polMan = toAdd.getPolygonManager();

        int polN = polMan.getMaxPolygonID();
        for (int poly = 0; poly < polN; poly++) {

            // Transformed vertices include toAdd's rotation, translation and origin, so these are
            // baked into the triangles added to master.
            SimpleVector vect1 = polMan.getTransformedVertex(poly, 0);
            SimpleVector vect2 = polMan.getTransformedVertex(poly, 1);
            SimpleVector vect3 = polMan.getTransformedVertex(poly, 2);

            SimpleVector uv1 = polMan.getTextureUV(poly, 0);
            SimpleVector uv2 = polMan.getTextureUV(poly, 1);
            SimpleVector uv3 = polMan.getTextureUV(poly, 2);

            vect1.set(vect1.x, vect1.y, vect1.z);
            vect2.set(vect2.x, vect2.y, vect2.z);
            vect3.set(vect3.x, vect3.y, vect3.z);

            master.addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y);
        }
    }


    /**
     * Same as the six-argument setTexture with colour mode off.
     */
    public static void setTexture(Object3D res, String textName, int idLinha, int idColuna, int i) {
        setTexture(res, textName, idLinha, idColuna, i, false);
    }

    //4x4 texture
    public static void setColorGlow(Object3D glow, int color) {
        // A colour index maps to a 0.25-sized cell of the "stuff" texture, in two columns: row
        // color/2, column color%2. Example: color 3 gives row 1, column 1, so u and v both span
        // 0.25..0.5.
        int linha = color / 2;
        int col = color % 2;

        setTextureQuad(glow, "stuff",
                col * 0.25f, linha * 0.25f,
                (col + 1) * 0.25f, linha * 0.25f,
                (col + 1) * 0.25f, (linha + 1) * 0.25f,
                col * 0.25f, (linha + 1) * 0.25f);

    }
}
